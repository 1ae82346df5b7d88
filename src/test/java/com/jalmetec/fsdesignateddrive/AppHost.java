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

    /** The phone's id (a real one is 16 hex digits; the push alias is made of it). */
    public static final String PHONE = "5f3a9c0e7b2d4186";
    /**
     * The same state object the backend answers from. Callers read the backend's records through
     * it.
     */
    public final BackendState state = BackendState.seeded();
    public final Backend backend = new Backend(state);
    public String url;

    public AppHost start(Context context) throws java.io.IOException {
        // The phone id the screens read (the host has none of its own).
        Settings.System.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, PHONE);
        // Port 0 lets the backend take any free port. The URL it returns is what the app is
        // pointed at.
        url = backend.start(0);
        SPUtils.put(context, "service", url);
        return this;
    }

    /** The app as the seeded driver D20190001 on phone "phone-1" leaves it after a login. */
    public AppHost signIn(Context context) {
        SPUtils.put(context, "driverSyscode", "D20190001");
        SPUtils.put(context, "MIEI", "phone-1");
        return this;
    }

    /** Posts the form (name, value, ...) to the backend's path method; its answer. */
    public String post(String method, String... form) throws java.io.IOException {
        okhttp3.FormBody.Builder body = new okhttp3.FormBody.Builder();
        // Reads name, value pairs. An odd trailing name is dropped, e.g. three strings give one
        // field.
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // Try-with-resources closes the response after its body has been read as a string.
        try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(url + "/webservice/WS_SJPA.asmx/" + method).post(body.build()).build()).execute()) {
            return answer.body().string();
        }
    }

    public void stop() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (at most about five seconds, the clock moving on with it); returns it. */
    public static boolean waitUntil(BooleanSupplier condition) {
        // The condition is checked before each step, so one already true returns without waiting.
        // 500 steps of 10 ms give about five seconds of real sleep and five of looper clock.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and stops waiting. The last check is still what is
                // returned.
                Thread.currentThread().interrupt();
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return condition.getAsBoolean();
    }
}
