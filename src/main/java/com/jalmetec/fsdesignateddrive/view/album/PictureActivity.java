package com.jalmetec.fsdesignateddrive.view.album;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one photo full screen: the extra "picture" is a file path or a content Uri. A tap closes
 * it.
 */
public class PictureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Opaque black fills the space around the fitted photo.
        image.setBackgroundColor(0xff000000);
        setContentView(image);
        // Without extras nothing is loaded, but a tap still closes the screen.
        Object picture = getIntent().getExtras() == null ? null : getIntent().getExtras().get("picture");
        // An extra of any other type, such as a File, is ignored.
        if (picture instanceof Uri || picture instanceof String) {
            Glide.with(this).load(picture).into(image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
