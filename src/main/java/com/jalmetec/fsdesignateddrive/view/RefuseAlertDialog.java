package com.jalmetec.fsdesignateddrive.view;

import android.content.Context;

/**
 * Asks for a typed reason; the confirm button leaves closing to its listener, so that an empty
 * reason can keep the dialog open.
 */
public class RefuseAlertDialog extends AlertDialog {

    public RefuseAlertDialog(Context context) {
        // Editable field. The positive listener must call dismiss, while the negative button
        // always closes.
        super(context, true, false);
    }
}
