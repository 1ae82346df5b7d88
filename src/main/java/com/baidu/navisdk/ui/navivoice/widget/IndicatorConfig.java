/*
 * Plain holder of circle indicator styling, with -1 for unset sizes, orientation and gravity, and
 * 0 for unset resource ids.
 */
package com.baidu.navisdk.ui.navivoice.widget;

/**
 * 圆点指示器的样式；尺寸为 -1 时用默认值，资源为 0 时用默认图
 */
public class IndicatorConfig {
    public int width = -1;
    public int height = -1;
    public int margin = -1;
    public int animatorResId;
    public int reverseAnimatorResId;
    public int drawableResId;
    public int unselectedDrawableResId;
    public int orientation = -1;
    public int gravity = -1;
}
