// Stand-in for the host map app's progress dialog: one cancellable progress dialog at a time.
package com.baidu.mapframework.widget;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

public class MProgressDialog {
    private static ProgressDialog dialog;

    public static void show(FragmentActivity activity, String title, String message, DialogInterface.OnCancelListener cancelListener) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
