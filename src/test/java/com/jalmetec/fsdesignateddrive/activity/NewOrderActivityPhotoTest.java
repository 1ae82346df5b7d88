/*
 * Exercises the photo slots of NewOrderActivity under Robolectric with native graphics, so real
 * PNG files are encoded and decoded. start has a required order: it starts the host, stores the
 * driver code, moves the order into state "7" through host.state, grants the camera permission and
 * mounts storage, and only then builds the screen and waits for its list. Each test feeds one
 * photo source (the gallery picker, the camera's output file, or a cancel). It then checks both
 * the slot's ImageView and the keys that host.state.images records for the order. stop tears the
 * host down after every test.
 */
package com.jalmetec.fsdesignateddrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalmetec.fsdesignateddrive.AppHost;
import com.jalmetec.fsdesignateddrive.utils.FileUtils;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;
import com.jalmetec.fsdesignateddrive.view.album.PictureActivity;
import com.wkq.media.PickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewOrderActivityPhotoTest {

    /**
     * Order code used by the move in start, by the screen's OrderSysCode extra and by every images
     * lookup, so all three refer to the same order.
     */
    private static final String ORDER = "DJ2026121302";
    /**
     * Robolectric's application, shared by SPUtils, the permission grants, the cache directory and
     * FileUtils.parentPath.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;
    /**
     * Rebuilt in start for every test, so clicks and results from one test never reach the next.
     */
    private NewOrderActivity screen;

    @Before
    public void start() throws Exception {
        // start returns the host itself, so the chained result is the running host that host.state
        // and stop use.
        host = new AppHost().start(app);
        // Stored before the screen is built, so anything the screen reads during setup sees the
        // same driver code that the move below passes.
        SPUtils.put(app, "driverSyscode", "D20190001");
        // The driver has checked the car's VIN and reached the pickup point.
        host.state.move(ORDER, "D20190001", "7", new HashMap<>(), "5");
        // Granted before the screen exists, so cameraPhotoFillsItsSlot can expect the meter slot's
        // click to record the capture intent as the next activity for result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Mounted here as the normal case; noPhotoLeavesTheSlotEmpty switches it to unmounted to
        // reach the no-storage branch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup() drives the activity through create, start and resume, so its views and fields
        // are usable as soon as get() returns.
        screen = Robolectric.buildActivity(NewOrderActivity.class,
                new Intent().putExtra("OrderSysCode", ORDER)).setup().get();
        // The list fills after the screen is built, so the tests wait for it before clicking any
        // slot.
        assertTrue(AppHost.waitUntil(() -> screen.list != null && !screen.list.isEmpty()));
    }

    @After
    public void stop() {
        // Stopping the host after each test lets the next start begin from fresh order state.
        host.stop();
    }

    /** A PNG of the given size and colour, as a camera or gallery would leave it. */
    private static File photo(File dir, int width, int height, int color) throws Exception {
        // A single flat colour is enough for the tests: they only check that some bitmap reaches
        // the slot.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // mkdirs is needed because the app's photo folder may not exist yet; its result is ignored
        // when the folder already exists.
        dir.mkdirs();
        // The colour int goes into the name, for example Color.BLUE (0xFF0000FF, that is
        // -16776961) gives "car--16776961.png", so photos of different colours never share a file.
        File file = new File(dir, "car-" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static boolean shows(ImageView view) {
        // An empty slot, or one showing a drawable of any other type, counts as not showing a
        // photo.
        return view.getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void pickedPhotoShowsOpensAndDeletes() throws Exception {
        // A 320 by 240 blue PNG in the cache directory plays the driver's gallery photo.
        File photo = photo(app.getCacheDir(), 320, 240, Color.BLUE);
        screen.rllOther.performClick();
        // Popping the recorded intent both checks the request code and gives the exact intent to
        // replay into the picker and back to the screen; 200 is the picker route.
        ShadowActivity.IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(200, toPicker.requestCode);
        // The real PickerActivity is built from the screen's intent, so its own request to the
        // system gallery is recorded and can be answered.
        Activity picker = Robolectric.buildActivity(PickerActivity.class, toPicker.intent).setup().get();
        // Android's own gallery hands back the driver's photo.
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        // Answering the gallery request with a file Uri lets the picker set its own result and
        // finish, which the next assertion checks.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());
        // Forwards the picker's result code and intent to the screen, as the system would when the
        // picker finishes.
        shadowOf(screen).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Decoding and showing happen after the result arrives, so the test waits; the delete
        // button must then be visible.
        assertTrue(AppHost.waitUntil(() -> shows(screen.carOther)));
        assertEquals(View.VISIBLE, screen.deleteOther.getVisibility());
        // The upload is checked separately: the slot can show the photo before the order's images
        // contain key "7".
        assertTrue(AppHost.waitUntil(() -> host.state.images(ORDER).containsKey("7")));

        // A filled slot opens its photo full size.
        screen.rllOther.performClick();
        // A filled slot starts a plain activity, not one for result, so the intent is taken from
        // the application's record.
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), full.getComponent().getClassName());
        Activity picture = Robolectric.buildActivity(PictureActivity.class, full).setup().get();
        // PictureActivity's image is expected to be the first child of the content frame.
        ImageView image = (ImageView) ((ViewGroup) picture.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(AppHost.waitUntil(() -> shows(image)));

        // Deleting is checked without waiting: the slot must be empty and the delete button gone
        // right after the click.
        screen.deleteOther.performClick();
        assertFalse(shows(screen.carOther));
        assertEquals(View.GONE, screen.deleteOther.getVisibility());
        // Once emptied, the slot goes back to the picker route, shown by request code 200.
        screen.rllOther.performClick();
        assertEquals(200, shadowOf(screen).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void cameraPhotoFillsItsSlot() throws Exception {
        // The meter slot uses the camera, not the picker.
        screen.rllCarMeter.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Only the last path segment of EXTRA_OUTPUT is used below, as the file name inside the
        // app's photo folder.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes where it was told; the app's provider maps that to its photo folder.
        File shot = photo(new File(FileUtils.parentPath(app)), 320, 240, Color.GREEN);
        // Renaming into that name puts the picture where the screen told the camera to write;
        // assertTrue stops the test if the rename fails.
        assertTrue(shot.renameTo(new File(FileUtils.parentPath(app), out.getLastPathSegment())));
        // The data intent is null, as a camera gives when it has written to EXTRA_OUTPUT, so the
        // screen must read the file itself.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(AppHost.waitUntil(() -> shows(screen.carMeter)));
        // The meter photo is recorded for the order under key "5".
        assertTrue(AppHost.waitUntil(() -> host.state.images(ORDER).containsKey("5")));
    }

    @Test
    public void noPhotoLeavesTheSlotEmpty() {
        // The driver backs out of the gallery: the picker answers "cancelled", the slot stays empty.
        screen.rllOther.performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PickerActivity.class, toPicker.intent).setup().get();
        // The gallery answers RESULT_CANCELED with no data, so the picker has no Uri to pass on.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Whatever result the picker set is forwarded unchanged, as in the filled-slot test.
        shadowOf(screen).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertFalse(shows(screen.carOther));
        assertEquals(View.GONE, screen.deleteOther.getVisibility());
        // Without storage the camera is not started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        screen.rllCarMeter.performClick();
        // The toast text is compared exactly, so any change to the app's wording fails this check.
        assertEquals("请确认已经插入SD卡", ShadowToast.getTextOfLatestToast());
        // No camera intent may have been recorded for the unmounted state.
        assertEquals(null, shadowOf(screen).getNextStartedActivityForResult());
        // Neither the cancelled pick nor the blocked camera may leave an image on the order.
        assertTrue(host.state.images(ORDER).isEmpty());
    }
}
