/*
 * Shows a row or column of small indicator views, one per page, with one drawn using the selected
 * drawable and the rest using the unselected one. The constructors read styled attributes into an
 * IndicatorConfig and apply it, which sets sizes, drawables, orientation, gravity and four
 * animators. There is an animated pair for selection changes, plus zero-duration copies that snap
 * a view straight to its end state. updateIndicators must run first to create or trim the child
 * views and set the starting selection. selectIndicator then moves the selection with animation,
 * and the two methods share selectedPosition.
 */
package com.baidu.navisdk.ui.navivoice.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.baidu.navisdk.R;

class BNVoiceBaseCircleIndicator extends LinearLayout {

    /**
     * Pixel sizes that applyConfig fills in; the -1 values only last until the constructor
     * finishes.
     */
    protected int spacing = -1;
    protected int itemWidth = -1;
    protected int itemHeight = -1;
    /**
     * The value -1 means nothing is selected yet, so selectIndicator has no old indicator to
     * animate out.
     */
    protected int selectedPosition = -1;

    protected int unselectedResId;
    protected int selectedResId;
    protected Animator selectedAnimator;
    protected Animator unselectedAnimator;
    protected Animator selectedInstantAnimator;
    protected Animator unselectedInstantAnimator;
    private OnIndicatorCreatedListener indicatorCreatedListener;

    public BNVoiceBaseCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BNVoiceBaseCircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
        IndicatorConfig config = readConfig(context, attrs);
        applyConfig(config);
    }

    /**
     * When attrs is null, the IndicatorConfig comes back untouched. The size dimensions default to
     * -1 so that applyConfig can tell an unset size from a real one. The unselected drawable falls
     * back to the selected one, so setting only ci_drawable gives identical dots.
     */
    private IndicatorConfig readConfig(Context context, AttributeSet attrs) {
        IndicatorConfig config = new IndicatorConfig();
        if (attrs == null) {
            return config;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BNVoiceCircleIndicator);
        config.width = typedArray.getDimensionPixelSize(R.styleable
                .BNVoiceCircleIndicator_ci_width, -1);
        config.height = typedArray.getDimensionPixelSize(R.styleable
                        .BNVoiceCircleIndicator_ci_height, -1);
        config.margin = typedArray.getDimensionPixelSize(R.styleable
                .BNVoiceCircleIndicator_ci_margin, -1);

        config.animatorResId = typedArray.getResourceId(R.styleable
                .BNVoiceCircleIndicator_ci_animator, R.anim.nsdk_voice_indicator_scale_alpha);
        config.reverseAnimatorResId = typedArray.getResourceId(R.styleable
                .BNVoiceCircleIndicator_ci_animator_reverse, 0);

        config.drawableResId = typedArray.getResourceId(R.styleable
                .BNVoiceCircleIndicator_ci_drawable, R.drawable.nsdk_voice_user_indicator_white);
        config.unselectedDrawableResId = typedArray.getResourceId(R.styleable
                        .BNVoiceCircleIndicator_ci_drawable_unselected,
                config.drawableResId);

        config.orientation = typedArray.getInt(R.styleable.BNVoiceCircleIndicator_ci_orientation, -1);
        config.gravity = typedArray.getInt(R.styleable.BNVoiceCircleIndicator_ci_gravity, -1);
        
        // The TypedArray must be recycled after the last read and not touched again.
        typedArray.recycle();
        return config;
    }

    public void applyConfig(IndicatorConfig config) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // This is 5dp rounded to pixels: density 2.0 gives 10.5, which becomes 10 px, and density
        // 1.5 gives 8 px. Any negative configured size, including the -1 default, uses it.
        int defaultSize = (int) (5 * dm.density + 0.5f);
        itemWidth = config.width < 0 ? defaultSize : config.width;
        itemHeight = config.height < 0 ? defaultSize : config.height;
        spacing = config.margin < 0 ? defaultSize : config.margin;

        // Each animator is inflated separately because an Animator drives one target at a time.
        // The instant copies with zero duration jump straight to their final values.
        selectedAnimator = createAnimator(config);
        selectedInstantAnimator = createAnimator(config);
        selectedInstantAnimator.setDuration(0);

        unselectedAnimator = createReversedAnimator(config);
        unselectedInstantAnimator = createReversedAnimator(config);
        unselectedInstantAnimator.setDuration(0);

        // A resource id of 0 means no drawable, so it falls back to the bundled dot or to the
        // selected drawable.
        selectedResId = config.drawableResId == 0 ? R.drawable.nsdk_voice_user_indicator_white
                : config.drawableResId;
        unselectedResId = config.unselectedDrawableResId == 0 ? config.drawableResId
                : config.unselectedDrawableResId;

        // Any orientation other than VERTICAL, including the -1 default, becomes HORIZONTAL. A
        // negative gravity becomes CENTER.
        setOrientation(config.orientation == BNVoiceCircleIndicator.VERTICAL ?
                BNVoiceCircleIndicator.VERTICAL : BNVoiceCircleIndicator.HORIZONTAL);
        setGravity(config.gravity >= 0 ? config.gravity : Gravity.CENTER);
    }

    public void setIndicatorCreatedListener(OnIndicatorCreatedListener onIndicatorCreatedListener) {
        this.indicatorCreatedListener = onIndicatorCreatedListener;
    }
    
    protected Animator createAnimator(IndicatorConfig config) {
        return AnimatorInflater.loadAnimator(getContext(), config.animatorResId);
    }
    
    /**
     * When no reverse animator is given, the forward animation is reused through
     * ReverseInterpolator, so it plays from its end values back to its start values.
     */
    protected Animator createReversedAnimator(IndicatorConfig config) {
        Animator animatorOut = null;
        if (config.reverseAnimatorResId == 0) {
            animatorOut = AnimatorInflater.loadAnimator(getContext(), config.animatorResId);
            animatorOut.setInterpolator(new ReverseInterpolator());
        } else {
            animatorOut = AnimatorInflater.loadAnimator(getContext(), config.reverseAnimatorResId);
        }
        return animatorOut;
    }

    /**
     * Running instant animators are ended before they are retargeted. The child count is then
     * matched to count by dropping views from the end or appending new ones. The listener is
     * called for every indicator on every update, not only for newly created ones. A
     * currentPosition outside 0..count-1 leaves every indicator unselected but is still stored.
     */
    public void updateIndicators(int count, int currentPosition) {
        if (selectedInstantAnimator.isRunning()) {
            selectedInstantAnimator.end();
            selectedInstantAnimator.cancel();
        }
        if (unselectedInstantAnimator.isRunning()) {
            unselectedInstantAnimator.end();
            unselectedInstantAnimator.cancel();
        }

        int childCount = getChildCount();
        if (count < childCount) {
            removeViews(count, childCount - count);
        } else if (count > childCount) {
            int addCount = count - childCount;
            int orientation = getOrientation();
            for (int i = 0 ; i < addCount ; i++) {
                addIndicatorView(orientation);
            }
        }

        for (int i = 0 ; i < count ; i++) {
            View indicator = getChildAt(i);
            if (currentPosition == i) {
                indicator.setBackgroundResource(selectedResId);
                // Calling start and then end at once applies the animator's final values to this
                // view synchronously, before the target moves on to the next view.
                selectedInstantAnimator.setTarget(indicator);
                selectedInstantAnimator.start();
                selectedInstantAnimator.end();
            } else {
                indicator.setBackgroundResource(unselectedResId);
                unselectedInstantAnimator.setTarget(indicator);
                unselectedInstantAnimator.start();
                unselectedInstantAnimator.end();
            }
            if(indicatorCreatedListener != null) {
                indicatorCreatedListener.onIndicatorCreated(indicator, i);
            }
        }
        selectedPosition = currentPosition;
    }

    /**
     * The spacing is applied on both sides, so neighbours sit 2*spacing apart; for example, a
     * spacing of 10 px gives a 20 px gap. The margins follow the orientation passed at creation
     * time, so views created before an orientation change keep their old margins.
     */
    protected void addIndicatorView(int orientation) {
        View indicator = new View(getContext());
        LayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        if (orientation == BNVoiceCircleIndicator.HORIZONTAL) {
            layoutParams.leftMargin = spacing;
            layoutParams.rightMargin = spacing;
        } else {
            layoutParams.topMargin = spacing;
            layoutParams.bottomMargin = spacing;
        }
        addView(indicator, layoutParams);
    }

    /**
     * Running animators are ended first so that their previous target lands in its final state
     * before being retargeted. A position with no child view is skipped, yet it still becomes
     * selectedPosition.
     */
    public void selectIndicator(int position) {
        if (selectedPosition == position) {
            return;
        }

        if (unselectedAnimator.isRunning()) {
            unselectedAnimator.end();
            unselectedAnimator.cancel();
        }
        if (selectedAnimator.isRunning()) {
            selectedAnimator.end();
            selectedAnimator.cancel();
        }

        View currentIndicator;
        // The old indicator gets the unselected drawable and the reverse animation; a missing
        // child at that index is ignored.
        if (selectedPosition >= 0 && (currentIndicator = getChildAt(selectedPosition)) != null) {
            currentIndicator.setBackgroundResource(unselectedResId);
            unselectedAnimator.setTarget(currentIndicator);
            unselectedAnimator.start();
        }
        View selectedIndicator = getChildAt(position);
        if (selectedIndicator != null) {
            selectedIndicator.setBackgroundResource(selectedResId);
            selectedAnimator.setTarget(selectedIndicator);
            selectedAnimator.start();
        }
        selectedPosition = position;
    }
    
    /**
     * Mirrors the animation progress: 0 maps to 1, 0.25 maps to 0.75, and 1 maps to 0.
     */
    protected class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(final float input) {
            return Math.abs(1.0f - input);
        }
    }

    /**
     * Called once per indicator, with its index, on every updateIndicators pass, so it can style
     * or tag each view.
     */
    public interface OnIndicatorCreatedListener {
        void onIndicatorCreated(View view, int position);
    }
}
