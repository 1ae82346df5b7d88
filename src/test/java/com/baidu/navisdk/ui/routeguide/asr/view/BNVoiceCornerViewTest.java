/*
 * Checks that BNVoiceCornerView, given a 30 px rectRadius, clips a red child to rounded corners
 * when it draws into a real bitmap; NATIVE graphics mode makes Canvas calls produce actual pixels
 * to read back.
 */
package com.baidu.navisdk.ui.routeguide.asr.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BNVoiceCornerViewTest {

    @Test
    public void childIsClippedToTheRoundedCorners() {
        BNVoiceCornerView view = new BNVoiceCornerView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.rectRadius, "30px").build());
        View child = new View(RuntimeEnvironment.getApplication());
        child.setBackgroundColor(Color.RED);
        view.addView(child, new ViewGroup.LayoutParams(100, 100));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas state is saved before the view draws, so any clip the view leaves behind is
        // dropped before the pixels are read.
        int saved = canvas.save();
        view.draw(canvas);
        canvas.restoreToCount(saved); // as a parent does after drawing a child

        // The centre (50, 50) lies inside the rounded rect and stays red; (1, 1) is about 41 px
        // from the corner arc's centre at (30, 30), beyond the 30 px radius, so it stays
        // transparent.
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(0, Color.alpha(bitmap.getPixel(1, 1)));
    }
}
