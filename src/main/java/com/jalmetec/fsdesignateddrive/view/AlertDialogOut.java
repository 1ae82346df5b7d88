package com.jalmetec.fsdesignateddrive.view;

import android.content.Context;

/**
 * A confirm dialog: title, a message to read and up to two buttons, each closing it.
 */
public class AlertDialogOut extends AlertDialog {

    public AlertDialogOut(Context context) {
        // Plain-text message, and the positive button closes after its listener.
        super(context, false, true);
    }

    @Override
    public AlertDialogOut builder() {
        // Overridden only so that chained calls keep this type.
        super.builder();
        return this;
    }
}
