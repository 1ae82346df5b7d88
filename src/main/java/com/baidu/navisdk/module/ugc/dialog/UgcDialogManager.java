package com.baidu.navisdk.module.ugc.dialog;

import com.baidu.navisdk.ui.widget.BNDialog;

/**
 * Holds the one dialog the report flow shows at a time.
 */
public class UgcDialogManager {

    private static final UgcDialogManager INSTANCE = new UgcDialogManager();

    private BNDialog dialog;

    public static UgcDialogManager getInstance() {
        return INSTANCE;
    }

    /** Shows the dialog, closing the one shown before. */
    public void show(BNDialog newDialog) {
        // Dismisses first, so at most one dialog is held and shown.
        dismiss();
        dialog = newDialog;
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so no old dialog is kept.
        dialog = null;
    }
}
