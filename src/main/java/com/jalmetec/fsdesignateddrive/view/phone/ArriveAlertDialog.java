package com.jalmetec.fsdesignateddrive.view.phone;

import android.content.Context;

import com.jalmetec.fsdesignateddrive.view.AlertDialog;

/**
 * Asks for the car's check code on arrival; the confirm listener reads it and closes the dialog.
 */
public class ArriveAlertDialog extends AlertDialog {

    public ArriveAlertDialog(Context context) {
        // Editable field. The positive listener reads the code and closes the dialog itself.
        super(context, true, false);
    }
}
