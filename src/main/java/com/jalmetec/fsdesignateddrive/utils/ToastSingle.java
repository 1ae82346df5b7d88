package com.jalmetec.fsdesignateddrive.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast for the whole app: a new message replaces the one on screen instead of queueing.
 */
public class ToastSingle {

    private static Toast toast;

    public static void showToast(Context context, String msg) {
        // Cancelling the old toast first lets a new message appear at once.
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the toast from holding on to a closed screen.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
