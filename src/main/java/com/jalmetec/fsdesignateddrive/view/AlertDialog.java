package com.jalmetec.fsdesignateddrive.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetec.fsdesignateddrive.R;

/**
 * A dialog with a title, a text field and up to two buttons, set up in the builder style:
 * {@code new AlertDialog(ctx).builder().setTitle(..).setMsg(..).setPositiveButton(..)}, then
 * {@link #show()}. setMsg fills the field, getMessage reads back what was typed. A button closes
 * the dialog after running its listener.
 */
public class AlertDialog {

    /**
     * Protected so that subclass button listeners can open screens with it.
     */
    protected final Context context;
    /** True when the message is typed by the user; false shows it as plain text. */
    private final boolean editable;
    /** False when the positive listener decides itself whether the dialog closes. */
    private final boolean dismissOnPositive;
    protected Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private EditText etMsg;
    private Button btnNeg;
    private Button btnPos;

    public AlertDialog(Context context) {
        this(context, true, true);
    }

    /**
     * editable picks the typed field over plain text. dismissOnPositive false leaves closing to
     * the positive listener.
     */
    protected AlertDialog(Context context, boolean editable, boolean dismissOnPositive) {
        this.context = context;
        this.editable = editable;
        this.dismissOnPositive = dismissOnPositive;
    }

    /**
     * Must run before any setter or show, since they use the views found here. Both buttons start
     * hidden, and each setter shows its own. Calling it again builds a new Dialog.
     */
    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txtTitle = view.findViewById(R.id.txt_title);
        txtMsg = view.findViewById(R.id.txt_msg);
        etMsg = view.findViewById(R.id.et_msg);
        btnNeg = view.findViewById(R.id.btn_neg);
        btnPos = view.findViewById(R.id.btn_pos);
        // Only one of the two message views is ever visible.
        txtMsg.setVisibility(editable ? View.GONE : View.VISIBLE);
        etMsg.setVisibility(editable ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        if (editable) {
            etMsg.setText(msg);
            // Puts the cursor after the given text, so typing appends to it.
            etMsg.setSelection(etMsg.getText().length());
        } else {
            txtMsg.setText(msg);
        }
        return this;
    }

    /** The grey text the empty field shows. */
    public AlertDialog setHintMsg(String hint) {
        // Applies to the field even when the dialog is not editable, where the field stays hidden.
        etMsg.setHint(hint);
        return this;
    }

    /** What the field holds now. */
    public String getMessage() {
        // setMsg on a non-editable dialog never touches this field.
        return etMsg.getText().toString();
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btnPos.setText(text);
        btnPos.setVisibility(View.VISIBLE);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then the dialog closes. A null listener just closes it.
                if (listener != null) {
                    listener.onClick(v);
                }
                // When false, the dialog stays open until the listener calls dismiss.
                if (dismissOnPositive) {
                    dismiss();
                }
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btnNeg.setText(text);
        btnNeg.setVisibility(View.VISIBLE);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // The negative button always closes, whatever the dialog's mode.
                dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before builder or when the dialog is not showing, so calling it twice is
        // harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
