package com.jalmetec.fsdesignateddrive;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.activity.SplashActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host: the backend stand-in on a free port, "service" pointed at it,
 * then SplashActivity. Each screen it reaches is printed (activity, then its visible texts with
 * the id names of the views) and saved as target/screens/NN-Name.png. Commands come from the
 * property "launch" (separated by ';') and then from stdin, one a line:
 * {@code type <id-name> <text>}, {@code click <id-name>}, {@code item <list-id-name> <row>} (or a tab),
 * {@code back}, {@code wait <ms>}, {@code photo <file>} (the camera or gallery asked last hands back that picture),
 * {@code pull <id-name> [up]} (a finger drawn down, or up),
 * {@code screen}, {@code quit}; {@code gps <lat> <lng> [km/h]} sets the phone's position,
 * {@code dispatch <order> <driver>} has the backend offer (and push) an order, {@code order <code>}
 * and {@code positions <driver>} print the backend's record. Services the app
 * starts are run. Not a test: run it with {@code -Dtest=AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private final Application app = RuntimeEnvironment.getApplication();
    /** Open screens, the top last, with the request code each was started for (-1: none). */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Kept index for index with screens: every add and remove touches both lists at the same
     * position.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    private Dialog shownDialog;
    private String shownToast;
    /**
     * Incremented before use, so the first screenshot is numbered 01.
     */
    private int shot;
    /** The last request to outside the app (camera, gallery) and the screen that made it. */
    private ShadowActivity.IntentForResult outside;
    /**
     * Cleared once a photo has been handed back, so a second photo command finds nothing asked.
     */
    private Activity outsideOwner;
    private AppHost host;
    /** Running services by class name. */
    private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();

    @Test
    public void launch() throws Exception {
        host = new AppHost().start(app);
        System.out.println("backend stand-in at " + host.url);
        // Granted up front so the app's permission checks pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        // The phone's storage (the camera's photos go there) is mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // -1 means the first screen was started for no result.
        open(Robolectric.buildActivity(SplashActivity.class).setup(), -1);
        settle(1500);
        // With "launch" unset, the split gives a single empty command, which the loop skips. Empty
        // entries between semicolons are skipped the same way.
        List<String> commands = new ArrayList<>(Arrays.asList(System.getProperty("launch", "").split(";")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // Ends when the app has closed every screen, on "quit", or when stdin runs out.
        while (!screens.isEmpty()) {
            String line = commands.isEmpty() ? in.readLine() : commands.remove(0);
            if (line == null || line.trim().equals("quit")) {
                break;
            }
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line.trim());
                run(line.trim());
                settle(1500);
            }
        }
        if (screens.isEmpty()) {
            System.out.println("== the app has closed all its screens");
        }
        host.stop();
    }

    private void run(String line) {
        // At most three parts, and the last keeps its spaces: "type name a b" types "a b".
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "type":
                View field = find(parts[1]);
                // A missing text clears the field.
                if (field instanceof TextView) {
                    ((TextView) field).setText(parts.length > 2 ? parts[2] : "");
                }
                break;
            case "click":
                View view = find(parts[1]);
                if (view != null) {
                    view.performClick();
                }
                break;
            case "item":
                View list = find(parts[1]);
                // The row defaults to 0. A row at or beyond the count does nothing.
                int row = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
                if (list instanceof AdapterView && row < ((AdapterView<?>) list).getCount()) {
                    AdapterView<?> rows = (AdapterView<?>) list;
                    // Only visible rows have a child view. For other rows, child is null and only
                    // the item listener can answer.
                    View child = rows.getChildAt(row - rows.getFirstVisiblePosition());
                    // performItemClick returns false when no item listener is set; the row's own
                    // click is then tried.
                    if (!rows.performItemClick(child, row, rows.getItemIdAtPosition(row)) && child != null) {
                        child.performClick(); // rows that listen themselves
                    }
                } else if (list instanceof TabLayout && row < ((TabLayout) list).getTabCount()) {
                    ((TabLayout) list).getTabAt(row).select();
                }
                break;
            case "pull":
                // Any word after the id other than "up" pulls down.
                pull(find(parts[1]), parts.length > 2 && parts[2].equals("up") ? -1 : 1);
                break;
            case "back":
                // A dialog on show takes the back press before the screen does.
                if (shownDialog != null && shownDialog.isShowing()) {
                    shownDialog.dismiss();
                } else if (!screens.isEmpty()) {
                    Activity top = top();
                    // The key down goes to the screen first, and onBackPressed runs only if
                    // nothing handled it. The key up is always sent.
                    if (!top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
                        top.onBackPressed();
                    }
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "wait":
                settle(parts.length > 1 ? Integer.parseInt(parts[1]) : 1000);
                break;
            case "screen":
                print(top());
                break;
            case "photo":
                answerOutside(new File(parts[1]));
                break;
            case "gps":
                // parts[2] holds "lng [km/h]" and is split again. Speed becomes m/s: 36 km/h gives
                // 10 m/s. Both providers get the same fix, so a listener on either sees it.
                String[] rest = parts[2].split("\\s+");
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    Location at = new Location(provider);
                    at.setLatitude(Double.parseDouble(parts[1]));
                    at.setLongitude(Double.parseDouble(rest[0]));
                    at.setSpeed(rest.length > 1 ? Float.parseFloat(rest[1]) / 3.6f : 0);
                    at.setTime(System.currentTimeMillis());
                    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at);
                }
                break;
            case "order":
                // Read straight from the state, not over HTTP.
                System.out.println("-- backend order: " + host.state.orderByCode(parts[1]));
                break;
            case "positions":
                System.out.println("-- backend positions: " + host.state.positions(parts[1]));
                break;
            case "dispatch":
                try {
                    // Sent as a form post to the DispatchOrder method. Its answer, or the I/O
                    // error, is printed.
                    System.out.println("-- backend: " + host.post("DispatchOrder", "orderSysCode", parts[1], "driverSysCode", parts[2]));
                } catch (java.io.IOException e) {
                    System.out.println("-- backend: " + e);
                }
                break;
            default:
                System.out.println("?? commands: type <id> <text> | click <id> | item <list-id> <row> | pull <id> [up] | back | wait <ms> | photo <file> | screen | gps <lat> <lng> [km/h] | dispatch <order> <driver> | order <code> | positions <driver> | quit");
        }
    }

    /** A finger drawn 300 px down (direction 1) or up (-1) over the middle of the view. */
    private static void pull(View view, int direction) {
        if (view == null) {
            return;
        }
        // Events land at the view's centre, in the view's own coordinates.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Each step is an action and an offset. The offset is both ms since the down and px moved:
        // 300 px over 300 ms.
        for (int[] step : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 150},
                {android.view.MotionEvent.ACTION_MOVE, 300}, {android.view.MotionEvent.ACTION_UP, 300}}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + step[1], step[0], x, y + direction * step[1], 0);
            view.dispatchTouchEvent(e);
            // Obtained events come from a shared pool and are handed back once dispatched.
            e.recycle();
        }
    }

    /** The camera writes the picture where it was asked to; a gallery hands back its file. */
    private void answerOutside(File picture) {
        // A request whose screen has finished is not answered.
        if (outside == null || outsideOwner.isFinishing()) {
            System.out.println("?? nothing asked for a photo");
            return;
        }
        Intent data = null;
        try {
            // An EXTRA_OUTPUT target marks a camera request: the picture is copied under that file
            // name and no data goes back. Without one, the file's URI goes back as data, as from a
            // gallery.
            android.net.Uri target = outside.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            if (target != null) {
                // The app's file provider maps its "photo" root to FileUtils.parentPath.
                java.nio.file.Files.copy(picture.toPath(), new File(
                        com.jalmetec.fsdesignateddrive.utils.FileUtils.parentPath(app), target.getLastPathSegment()).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } else {
                data = new Intent().setData(android.net.Uri.fromFile(picture));
            }
        } catch (java.io.IOException e) {
            System.out.println("?? " + e);
            return;
        }
        // The result goes to the screen that asked, then the request is forgotten.
        shadowOf(outsideOwner).receiveResult(outside.intent, Activity.RESULT_OK, data);
        outside = null;
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    /** The view with that id name in the dialog on show, else in the top screen. */
    private View find(String idName) {
        // Returns 0 when the name is not an app id; the app-id lookups are then skipped.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = null;
        // A dialog on show is searched first.
        if (id != 0 && shownDialog != null && shownDialog.isShowing()) {
            view = shownDialog.findViewById(id);
        }
        if (id != 0 && view == null && !screens.isEmpty()) {
            view = top().findViewById(id);
            // findViewById gives the first match. When that match is off screen, a visible
            // on-screen view with the same id is preferred if one exists.
            View shown = view == null || onScreen(view) ? null : shownWithId(top().getWindow().getDecorView(), id);
            view = shown != null ? shown : view; // of views sharing an id, the one on screen
        }
        if (view == null && !screens.isEmpty()) {
            // a platform view's id, e.g. "list" of android.R.layout.list_content
            try {
                // An unknown name throws from getField and ends as null.
                view = top().findViewById(android.R.id.class.getField(idName).getInt(null));
            } catch (ReflectiveOperationException e) {
                view = null;
            }
        }
        if (view == null) {
            System.out.println("?? no view with id " + idName);
        }
        return view;
    }

    private static View shownWithId(View view, int id) {
        // A hidden or off-screen view removes its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE || !onScreen(view)) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownWithId(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the app's clock for about ms, following screens that open and close meanwhile. */
    private void settle(int ms) {
        // A step of the clock at a time, so each screen is seen as it comes.
        for (int step = 0; step < ms / 10; step++) {
            // Real time passes too, for the backend's answers to come in.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // 1500 ms is 150 steps of 10 ms; under 10 ms there are none. Screens and services are
            // followed after every step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            follow();
        }
        // Only the latest toast is seen, and its text is printed only when it changes. The same
        // toast twice in a row prints once.
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(shownToast)) {
            System.out.println("-- toast: " + toast);
        }
        shownToast = toast;
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A new dialog is printed and saved once. When the latest one is gone or hidden,
        // shownDialog is cleared so back and find return to the screen.
        if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
            shownDialog = dialog;
            System.out.println("== dialog on " + top().getClass().getSimpleName());
            printTexts(dialog.getWindow().getDecorView(), "   ");
            save(dialog.getWindow().getDecorView(), "dialog");
        } else if (dialog == null || !dialog.isShowing()) {
            shownDialog = null;
        }
    }

    /** Runs the services the app started and ends those it stopped. */
    private void followServices() {
        Intent intent;
        // Each started intent is taken off the queue once.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ServiceController<? extends Service> running = services.get(intent.getComponent().getClassName());
            try {
                // A service already running gets another start command, not another create.
                if (running == null) {
                    running = Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create();
                    services.put(intent.getComponent().getClassName(), running);
                }
            } catch (ClassNotFoundException e) {
                System.out.println("-- no such service: " + intent.getComponent());
                continue;
            }
            // The start id passed is the number of running services.
            running.withIntent(intent).startCommand(0, services.size());
            Notification shown = shadowOf(running.get()).getLastForegroundNotification();
            System.out.println("== service " + intent.getComponent().getShortClassName() + (shown == null ? ""
                    : " in the foreground: " + shown.extras.get(Notification.EXTRA_TITLE) + " / " + shown.extras.get(Notification.EXTRA_TEXT)));
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            // Stopping a service that is not running is ignored.
            ServiceController<? extends Service> running = services.remove(intent.getComponent().getClassName());
            if (running != null) {
                running.destroy();
                System.out.println("== service " + intent.getComponent().getShortClassName() + " stopped");
            }
        }
    }

    /** Opens the screens the app started and closes those it finished. */
    private void follow() {
        followServices();
        ShadowActivity.IntentForResult next;
        // Only the top screen's started activities are read. A request without a component goes
        // outside the app and is kept for photo.
        while (!screens.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            Intent intent = next.intent;
            if (intent.getComponent() == null) {
                System.out.println("-- outside the app: " + intent.getAction() + " " + intent.getData());
                outside = next;
                outsideOwner = top();
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // The current top is paused and stopped before the new screen is set up over it.
                screens.get(screens.size() - 1).pause().stop();
                open(Robolectric.buildActivity(type, intent).setup(), next.requestCode);
            } catch (ClassNotFoundException e) {
                System.out.println("-- no such screen: " + intent.getComponent());
            }
        }
        // Taken after new screens are opened, which setup has already resumed. Only a top
        // uncovered by a finish is resumed below.
        Activity topBefore = screens.isEmpty() ? null : top();
        // Walks from the top down, so removing index i leaves the lower indices valid.
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity a = screens.get(i).get();
            if (a.isFinishing()) {
                ActivityController<? extends Activity> c = screens.remove(i);
                int requestCode = requestCodes.remove(i);
                ShadowActivity shadow = shadowOf(a);
                c.pause().stop().destroy();
                // A result goes back only if the screen was started for one and a screen lies
                // under it. It goes to the screen just below, with the finished screen's intent.
                if (requestCode >= 0 && i > 0) {
                    shadowOf(screens.get(i - 1).get()).receiveResult(a.getIntent(), shadow.getResultCode(),
                            shadow.getResultIntent());
                }
            }
        }
        if (!screens.isEmpty() && top() != topBefore) {
            screens.get(screens.size() - 1).start().resume();
            print(top());
        }
    }

    private void open(ActivityController<? extends Activity> controller, int requestCode) {
        screens.add(controller);
        requestCodes.add(requestCode);
        print(controller.get());
    }

    private void print(Activity activity) {
        System.out.println("== screen " + activity.getClass().getName());
        // drawn first: a drawing ends the scrolls under way (a pager's page change)
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView(), "   ");
    }

    /**
     * Prints each text on screen (pages a pager keeps off screen are skipped), with the id name of
     * its view; fields show their hint when empty.
     */
    private void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !onScreen(view)) {
            return;
        }
        // Only app resource ids are labelled, their top byte being the package id 0x7f. Platform
        // and generated ids get no label.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field shows its hint in parentheses. An empty field without a hint still
            // gets a line.
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "(" + ((EditText) view).getHint() + ")";
            }
            if (text.length() > 0 || view instanceof EditText) {
                // Check boxes and switches end with [x] or [ ].
                String state = view instanceof android.widget.CompoundButton
                        ? (((android.widget.CompoundButton) view).isChecked() ? " [x]" : " [ ]") : "";
                System.out.println(indent + id + text.toString().replace('\n', ' ') + state);
            }
        } else if (!id.isEmpty() && view.isClickable()) {
            // Non-text views are listed only when they are clickable and carry an app id.
            System.out.println(indent + id + "(clickable)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static boolean onScreen(View view) {
        // True if any part of the view overlaps the root's bounds in window coordinates.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        return at[0] < root.getWidth() && at[0] + view.getWidth() > 0 && at[1] < root.getHeight()
                && at[1] + view.getHeight() > 0;
    }

    /** Draws the view into target/screens/NN-name.png. */
    private void save(View root, String name) {
        // A view not yet laid out gets no file and uses up no number.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        try {
            File dir = new File("target/screens");
            dir.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // %02d pads to two digits: 7 gives 07. From 100 on, names have three digits.
            File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (screenshot " + file.getPath() + ")");
        } catch (Exception | LinkageError e) {
            System.out.println("   (no screenshot: " + e + ")");
        }
    }
}
