/*
 * Looks up the nine widgets of BindPhoneActivity in the source and stores them in the activity's
 * fields: a back image, four TextViews, three EditTexts and a submit Button. unbind nulls all nine
 * and then the held target. The constructor runs once; unbind may follow only once.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  public BindPhoneActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another class throws here, naming the field from the quoted
    // string, so layout edits that drop a widget fail at bind time.
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.textView3 = finder.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.etServer = finder.findRequiredViewAsType(source, R.id.et_server, "field 'etServer'", EditText.class);
    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.etOld = finder.findRequiredViewAsType(source, R.id.et_old, "field 'etOld'", EditText.class);
    target.textView = finder.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.textView2 = finder.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.btnToSubmit = finder.findRequiredViewAsType(source, R.id.btn_to_submit, "field 'btnToSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.textView3 = null;
    target.etServer = null;
    target.tv = null;
    target.etOld = null;
    target.textView = null;
    target.etPwd = null;
    target.textView2 = null;
    target.btnToSubmit = null;

    this.target = null;
  }
}
