/*
 * Holds the state for an interval speed camera: section length, speed limit, an over-speed flag, a
 * progress value and the last Bundle received. Each field has a getter and a setter, except the
 * flag, which has only a setter. reset puts every field back to its initial value so that the next
 * section starts clean. Current speed is not stored; getCurSpeed reads it from the native guidance
 * control on each call, and toString also calls it.
 */
package com.baidu.navisdk.ui.speed.interval;

import android.os.Bundle;

import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;

/**
 * 区间测速数据
 */
public class IntervalSpeedMode {

    /** 区间测速起点到终点的长度 **/
    private int intervalCameraLength = -1;

    /** 区间测速限制的值 **/
    private int speedLimitValue = -1;

    /** 是否是超速警告 **/
    private boolean overSpeedWarning = false;

    /** 能量条的进度 **/
    private int progress = 0;

    /** 缓存上一次的数据  **/
    private Bundle lastData = null;

    /**
     * 获取 区间测速起点到终点的长度
     *
     * @return int 返回 区间测速起点到终点的长度 型数据
     */
    public int getIntervalCameraLength() {
        return intervalCameraLength;
    }

    /**
     * 设置 区间测速起点到终点的长度
     *
     * @param intervalCameraLength 区间测速起点到终点的长度
     */
    public void setIntervalCameraLength(int intervalCameraLength) {
        this.intervalCameraLength = intervalCameraLength;
    }



    /**
     * 获取 区间测速限制的速度值
     *
     * @return int 返回 区间测速限制的速度值
     */
    public int getSpeedLimitValue() {
        return speedLimitValue;
    }

    /**
     * 设置 区间测速限制的速度值
     *
     * @param speedLimitValue 区间测速限制的速度值
     */
    public void setSpeedLimitValue(int speedLimitValue) {
        this.speedLimitValue = speedLimitValue;
    }


    /**
     * 设置是否超速
     * 
     * @param isOverSpeedWarning 是否超速
     */
    public void setOverSpeedWarning(boolean isOverSpeedWarning) {
        this.overSpeedWarning = isOverSpeedWarning;
    }

    /**
     * 返回上一次缓存的Bundle数据
     */
    public Bundle getLastData() {
        return lastData;
    }

    /**
     * 缓存上一次的数据
     */
    public void setLastData(Bundle lastData) {
        // Stores the caller's Bundle reference as given.
        this.lastData = lastData;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * 重置所有数据
     */
    public void reset() {
        // These values match the field initializers, so after reset the object is in the same
        // state as a newly built one.
        intervalCameraLength = -1 ;
        speedLimitValue = -1 ;
        overSpeedWarning = false ;
        progress = 0 ;
        lastData = null ;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("IntervalSpeedMode{");
        buffer.append("mIntervalCameraLength=")
                .append(intervalCameraLength)
                .append(", mSpeedLimitValue=")
                .append(speedLimitValue)
                .append(", mIsOverSpeedWarning=")
                .append(overSpeedWarning)
                .append(", mProgress=")
                .append(progress)
                .append(", mLastData=")
                .append(lastData)
                .append(", mCurSpeed=")
                .append(getCurSpeed())
                .append("}");
        return buffer.toString();
    }

    /**
     * 计算当前速度，由 m/s 换算为 km/h
     */
    public int getCurSpeed() {
        // Multiplies by 3.6 and casts to int, which truncates; for example, 10.5 gives 37.8, which
        // becomes 37.
        return (int) (JNIGuidanceControl.getInstance().getCurAdjustedGPSSpeed() * 3.6);
    }
}
