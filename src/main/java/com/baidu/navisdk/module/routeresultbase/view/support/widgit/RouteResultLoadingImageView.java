/*
 * Loading animation view for the route result page that sets its own look instead of reading XML
 * attributes: a light grey circle with a centre image and preset animations, sized to a 60dp
 * square when a dimension is measured as AT_MOST.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.widgit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.common.ScreenUtil;

/**
 * 对 {@link LoadingAnimViewNew} 的封装，用于路线结果页
 */
public class RouteResultLoadingImageView extends LoadingAnimViewNew {

    public RouteResultLoadingImageView(Context context) {
        super(context);
    }

    public RouteResultLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteResultLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void measureSize(int widthMeasureSpec, int heightMeasureSpec) {
        // If either dimension is AT_MOST, as with wrap_content, the view takes a 60dp square. The
        // 30dp radius is half that side, so the circle fills the square. With neither mode
        // AT_MOST, this override sets nothing.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if(widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST){
            setMeasuredDimension(ScreenUtil.getInstance().dip2px(60), ScreenUtil.getInstance().dip2px(60));
            circleRadius = ScreenUtil.getInstance().dip2px(30);
        }
    }

    @Override
    public void initAttrs(AttributeSet attrs, int defStyle) {
        // The attrs and defStyle arguments are ignored, and every field gets a fixed value.
        circleColor = Color.parseColor("#cccccc");
        centerImageResId = R.drawable.route_loading_15;
        backCircleAnimResId = R.anim.normal_back_circle_set;
        centerImageAnimResId = R.anim.normal_center_image_set;
        showCenterImage = true;
    }
}
