/*
 * A plain value holder: distance and time travelled are long, and those left are int.
 */
package com.baidu.navisdk.adapter.sl;

/**
 * 共享ETA信息：已行驶与剩余的距离（米）和时间（秒）。
 */
public class BNShareETAInfo {
    public long pastDist;
    public long pastTime;
    public int leftDist;
    public int leftTime;

    @Override
    public String toString() {
        return "BNShareETAInfo{pastDist=" + pastDist + ", pastTime=" + pastTime
                + ", leftDist=" + leftDist + ", leftTime=" + leftTime + "}";
    }
}
