/*
 * Wraps an AlertDialogOut that is built and filled once in the constructor. Both button handlers
 * read the listener field at click time, so the listener can be set after construction or not at
 * all. Each button closes the dialog after its callback, since AlertDialogOut closes on both
 * buttons. show and dismiss forward to the wrapped dialog.
 */
package com.jalmetec.fsdesignateddrive.view;

import android.content.Context;
import android.view.View;

/**
 * A confirm dialog with a fixed title and message whose two buttons report to an
 * {@link UpdateVersionListener}.
 */
public class UpdateVersionDialog {

    /** What the buttons do: confirm, or cancel. */
    public interface UpdateVersionListener {
        void clickUpdate();

        void cancel();
    }

    private final AlertDialogOut dialog;
    private UpdateVersionListener listener;

    public UpdateVersionDialog(Context context, String title, String message) {
        // builder() must run before the setters because it inflates the views they write into.
        dialog = new AlertDialogOut(context).builder();
        dialog.setTitle(title).setMsg(message)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, a click only closes the dialog.
                        if (listener != null) {
                            listener.clickUpdate();
                        }
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                });
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons only close the dialog.
     */
    public void setOnUpdateNickListener(UpdateVersionListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
