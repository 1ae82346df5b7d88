/*
 * Stacks two children in a FrameLayout: a plain view that draws a filled circle, and an image
 * centred above it. The constructor calls initAttrs first, so a subclass fills the protected
 * fields, and then builds the paint and both children from those fields. onMeasure hands the final
 * size and radius to the subclass, and startAnim and stopAnim run or clear the two animations.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Loading animation: a circle drawn behind a center image, each running its own animation.
 * Subclasses give the colour, image, animations and size.
 */
public abstract class LoadingAnimViewNew extends FrameLayout {
    protected int circleColor;
    protected int centerImageResId;
    protected int backCircleAnimResId;
    protected int centerImageAnimResId;
    protected boolean showCenterImage;
    protected float circleRadius;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View backCircleView;
    private ImageView centerImageView;

    public LoadingAnimViewNew(Context context) {
        this(context, null);
    }

    public LoadingAnimViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingAnimViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This call must come first, because the paint colour, image and visibility below read the
        // fields it sets; it also runs before the subclass's own field initialisers.
        initAttrs(attrs, defStyle);
        circlePaint.setColor(circleColor);
        backCircleView = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // circleRadius is read each time the circle is drawn, so a radius that measureSize
                // sets after construction takes effect.
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, circleRadius, circlePaint);
            }
        };
        addView(backCircleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        centerImageView = new ImageView(context);
        centerImageView.setImageResource(centerImageResId);
        centerImageView.setVisibility(showCenterImage ? VISIBLE : GONE);
        addView(centerImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs after the default measuring, so any size the subclass sets replaces the
        // default one.
        measureSize(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets the view's size (and circleRadius) after the default measuring.
     */
    public abstract void measureSize(int widthMeasureSpec, int heightMeasureSpec);

    /**
     * Sets circleColor, centerImageResId, the two animations and showCenterImage.
     */
    public abstract void initAttrs(AttributeSet attrs, int defStyle);

    public void startAnim() {
        backCircleView.startAnimation(AnimationUtils.loadAnimation(getContext(), backCircleAnimResId));
        // The centre animation starts only while the image is shown, but stopAnim clears both
        // animations in every case.
        if (showCenterImage) {
            centerImageView.startAnimation(AnimationUtils.loadAnimation(getContext(), centerImageAnimResId));
        }
    }

    public void stopAnim() {
        backCircleView.clearAnimation();
        centerImageView.clearAnimation();
    }
}
