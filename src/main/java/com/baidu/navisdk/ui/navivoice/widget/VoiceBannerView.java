/*
 * Banner laid out in code as a FrameLayout. A full-size cropped image sits under a bottom-left
 * title, a bottom-right page counter and a centred play mark. The counter text uses two stored
 * fields, so setting either the current or the total page rewrites "cur/all" with the other
 * field's value. Callers load the picture through getImageView.
 */
package com.baidu.navisdk.ui.navivoice.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 语音主页横幅：图片、标题、页码和视频标记
 */
public class VoiceBannerView extends FrameLayout {
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView indicatorView;
    private final View videoView;
    /**
     * Both start at 0, so setting only the current page to 3 shows "3/0" until the total is set.
     */
    private int cur;
    private int all;

    public VoiceBannerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so every later child draws over the image.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        indicatorView = new TextView(context);
        addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        // A TextView holding a play character, kept as a View because only its visibility changes
        // later.
        videoView = new TextView(context);
        ((TextView) videoView).setText("▶");
        addView(videoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIndicatorCur(int cur) {
        this.cur = cur;
        indicatorView.setText(this.cur + "/" + all);
    }

    public void setIndicatorAll(int all) {
        this.all = all;
        indicatorView.setText(cur + "/" + this.all);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setVideoViewVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the mark takes no space while hidden.
        videoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
