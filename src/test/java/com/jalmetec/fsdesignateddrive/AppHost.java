package com.jalmetec.fsdesignateddrive;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.jalmetec.fsdesignateddrive.utils.SPUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.BackendState;

/**
 * The backend stand-in on a free port with the app's "service" setting pointed at it, the phone's
 * id set, and a wait
 * that runs the main thread until the app's answers have come.
 */
public class AppHost {

    public final BackendState state = BackendState.seeded();
    public final Backend backend = new Backend(state);
    public String url;

    public AppHost start(Context context) throws java.io.IOException {
        // The phone id the screens read (the host has none of its own).
        Settings.System.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-phone");
        url = backend.start(0);
        SPUtils.put(context, "service", url);
        return this;
    }

    public void stop() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (at most about five seconds, the clock moving on with it); returns it. */
    public static boolean waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return condition.getAsBoolean();
    }
}
