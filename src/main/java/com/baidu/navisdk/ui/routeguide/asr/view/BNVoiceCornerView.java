/*
 * Clips the child views of a FrameLayout to a rounded rectangle. onLayout keeps bounds at the
 * view's size. draw paints a white rounded rectangle into one saved layer, then draws the children
 * into a second layer whose SRC_IN paint keeps only the child pixels that fall on that white
 * shape.
 */
package com.baidu.navisdk.ui.routeguide.asr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.navisdk.R;

public class BNVoiceCornerView extends FrameLayout {

    private final RectF bounds = new RectF();

    /**
     * Radius in pixels for both x and y. It is replaced by the attribute value whenever a context
     * is given, and by setCorner later.
     */
    private float cornerRadius = 7;

    private final Paint srcInPaint = new Paint();

    private final Paint backgroundPaint = new Paint();

    public BNVoiceCornerView(Context context) {
        this(context, null);
    }

    public BNVoiceCornerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BNVoiceCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // A view made in code, without attributes, gets the attribute default radius of 10.
        if (context == null) {
            // With no context the paints keep their defaults, so no SRC_IN mode is set on
            // srcInPaint.
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BNVoiceCornerView);
        cornerRadius = a.getDimension(R.styleable.BNVoiceCornerView_rectRadius, 10);

        srcInPaint.setAntiAlias(true);
        srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(0xFFFFFFFF);
    }

    public void setCorner(float cornerRadius){
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final float width = getWidth();
        final float height = getHeight();

        // Bounds are in local coordinates, so the origin is always 0,0. Until the first layout
        // they are empty, and draw has no area to paint.
        bounds.set(0f, 0f, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
        // The children drawn after this save go into their own layer. On restore that layer is
        // merged with SRC_IN onto the white shape below, so nothing outside the rounded corners
        // remains.
        canvas.saveLayer(bounds, srcInPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }
}
