/*
 * Shows a short toast on the main thread, whichever thread asks, and does nothing when the context
 * or text is null.
 */
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short tips shown to the user as toasts, from any thread.
 */
public class TipTool {

    public static void onCreateToastDialog(final Context context, final String text) {
        if (context == null || text == null) {
            return;
        }
        // On the main thread the toast shows at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            // From any other thread the toast is posted to the main looper and shows later,
            // keeping the context until it runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
