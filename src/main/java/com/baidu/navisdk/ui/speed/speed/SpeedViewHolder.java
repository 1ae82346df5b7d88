/*
 * Shows the current vehicle speed in a bound layout and switches the number, unit and background
 * between a normal style and an over-speed style. updateCurCarSpeed is the only public entry
 * point. It chooses the style, then calls startOverSpeedAnim or stopOverSpeedAnim. Those two
 * methods share the lazily built overSpeedAnim field, which pulses the root view for as long as
 * the over-speed style stays on.
 */
package com.baidu.navisdk.ui.speed.speed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;

/**
 * 车速的绑定类
 */
public class SpeedViewHolder {
    /**
     * Log tag for every message written by this class.
     */
    private static String TAG = "SpeedViewHolder";

    private View rootView;
    private TextView speedView;
    private TextView speedTextView;
    private View speedBgView;
    private View overSpeedView;

    /**
     * Built on first use in startOverSpeedAnim and reset to null by stopOverSpeedAnim, so each
     * over-speed episode gets a fresh animation.
     */
    private Animation overSpeedAnim;

    /** Binds the views of a speed layout (nsdk_layout_rg_speed); the whole layout pulses. */
    public SpeedViewHolder(View rootView) {
        this.rootView = rootView;
        speedView = (TextView) rootView.findViewById(R.id.nsdk_rg_cur_car_speed);
        speedTextView = (TextView) rootView.findViewById(R.id.nsdk_rg_cur_car_speed_unit);
        speedBgView = rootView.findViewById(R.id.nsdk_rg_speed_bg);
        overSpeedView = rootView;
    }

    private Context getContext(){
        return rootView.getContext();
    }

    /**
     * The over-speed style needs both isOverSpeed and isSpeedShowFromEngine to be true. For
     * example, speed 120 with isOverSpeed true but isSpeedShowFromEngine false shows "--" in
     * normal colours and stops the pulse.
     */
    public void updateCurCarSpeed(int speed, final boolean isOverSpeed, boolean isSpeedShowFromEngine) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "updateCurCarSpeed, speed:" + speed + ",isOverSpeed:" + isOverSpeed);
            LogUtil.e(TAG, "updateCurCarSpeed, mCurCarSpeedView:" + speedView);
            LogUtil.e(TAG, "updateCurCarSpeed, mCurCarSpeedViewTv:" + speedTextView);
        }
        // If either text view is missing from the layout, the whole update is skipped, including
        // the background and the animation.
        if (speedView != null && speedTextView != null) {
            if(isSpeedShowFromEngine){
                speedView.setText(String.valueOf(speed));
            }else{
                speedView.setText("--");
            }

            if (speed >= 100) {
                speedView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.getInstance().getDp(getContext(), R.dimen.navi_dimens_28dp));
            } else {
                speedView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtil.getInstance().getDp(getContext(), R.dimen.navi_dimens_28dp));
            }
            if (isOverSpeed && isSpeedShowFromEngine) {
                speedView.setTextColor(JarUtils.getResources().getColor(R.color.nsdk_cl_link_b));
                speedTextView.setTextColor(JarUtils.getResources().getColor(R.color.nsdk_cl_link_b));

                speedBgView.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_over_speed));
                // The colours and background are set before the pulse starts, so the over-speed
                // look appears even if an animation is already running.
                startOverSpeedAnim();
            } else {
                speedView.setTextColor(JarUtils.getResources().getColor(R.color.nsdk_cl_link_a));
                speedTextView.setTextColor(JarUtils.getResources().getColor(R.color.nsdk_cl_link_a));
                speedBgView.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_normal_speed));
                stopOverSpeedAnim();
            }
        }
    }


    private void startOverSpeedAnim() {
        if (overSpeedView != null) {
            if (overSpeedAnim == null) {
                // 超速动画的放大缩小效果
                overSpeedAnim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                overSpeedAnim.setDuration(500);
                overSpeedAnim.setRepeatMode(Animation.REVERSE);
                overSpeedAnim.setRepeatCount(Animation.INFINITE);
            }
            // Over-speed updates keep arriving while the car is still too fast. Returning here
            // keeps the running pulse going instead of restarting it from scale 1.0 on every
            // update.
            if (overSpeedAnim.hasStarted() && !overSpeedAnim.hasEnded()) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(TAG, "mOverSpeedAnim.hasStarted()&&!mOverSpeedAnim.hasEnded(),return!");
                }
                return;
            }
            overSpeedView.startAnimation(overSpeedAnim);
        }
    }

    /**
     * Cancels the animation and drops it, then clears it from the view so the layout returns to
     * scale 1.0. The next over-speed update builds a new animation.
     */
    private void stopOverSpeedAnim() {
        if (overSpeedView != null) {
            if (overSpeedAnim != null) {
                overSpeedAnim.cancel();
                overSpeedAnim = null;
            }
            overSpeedView.clearAnimation();
        }
    }
}
