/*
 * Finds ModifyPasswordActivity's six views by id as soon as the binding is constructed: the old
 * and new password fields, the submit button, two labels and the back arrow. unbind sets each of
 * them back to null.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

/**
 * Binds ModifyPasswordActivity's password fields, labels, submit button and back arrow. Every
 * view is required.
 */
public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  public ModifyPasswordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup checks both that the id exists in the inflated layout and that the view has the
    // stated class. A mismatch fails at bind time instead of at the first use.
    target.etOld = finder.findRequiredViewAsType(source, R.id.et_old, "field 'etOld'", EditText.class);
    target.etNew = finder.findRequiredViewAsType(source, R.id.et_new, "field 'etNew'", EditText.class);
    target.btnToSubmit = finder.findRequiredViewAsType(source, R.id.btn_to_submit, "field 'btnToSubmit'", Button.class);
    target.textView2 = finder.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.textView = finder.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etOld = null;
    target.etNew = null;
    target.btnToSubmit = null;
    target.textView2 = null;
    target.textView = null;
    target.back = null;

    // Dropping target ends the binding's own reference to the activity as well.
    this.target = null;
  }
}
