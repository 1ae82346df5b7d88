/*
 * Looks up UploadAddressActivity's eight annotated view fields by id in the given source and
 * assigns them; unbind nulls them again and releases the activity.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

public class UploadAddressActivity_ViewBinding<T extends UploadAddressActivity> implements Unbinder {
  protected T target;

  public UploadAddressActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the quoted
    // field name identifies the field in that error.
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvOldAddress = finder.findRequiredViewAsType(source, R.id.tv_old_address, "field 'tvOldAddress'", TextView.class);
    target.textView = finder.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tvOldGps = finder.findRequiredViewAsType(source, R.id.tv_old_gps, "field 'tvOldGps'", TextView.class);
    target.textView2 = finder.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.tvNowAddress = finder.findRequiredViewAsType(source, R.id.tv_now_address, "field 'tvNowAddress'", TextView.class);
    target.tvNowGps = finder.findRequiredViewAsType(source, R.id.tv_now_gps, "field 'tvNowGps'", TextView.class);
    target.btnToSubmit = finder.findRequiredViewAsType(source, R.id.btn_to_submit, "field 'btnToSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null. After unbind the
    // activity's view fields are null, which its callbacks check for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.tvOldAddress = null;
    target.textView = null;
    target.tvOldGps = null;
    target.textView2 = null;
    target.tvNowAddress = null;
    target.tvNowGps = null;
    target.btnToSubmit = null;

    this.target = null;
  }
}
