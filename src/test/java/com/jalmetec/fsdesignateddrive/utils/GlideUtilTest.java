package com.jalmetec.fsdesignateddrive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalmetec.fsdesignateddrive.AppHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideUtilTest {

    /** A PNG of the given size and colour, as a camera or gallery would leave it. */
    public static File photo(File dir, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        dir.mkdirs();
        File file = new File(dir, "car-" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void localPhotoShowsThroughTheAppsRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Glide hands out the app's own request manager, whose requests are the app's.
        assertTrue(Glide.with(app) instanceof GlideRequests);
        assertTrue(((GlideRequests) Glide.with(app)).asBitmap() instanceof GlideRequest);

        ImageView view = new ImageView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(64, 48));
        File file = photo(app.getCacheDir(), 64, 48, Color.RED);
        GlideUtil.getInstance().loadlocalImageview(app, Uri.fromFile(file), view);
        assertTrue(AppHost.waitUntil(() -> view.getDrawable() instanceof BitmapDrawable));
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
