/*
 * Connects HomeActivity's annotated fields to their views and later releases them. The constructor
 * looks up each view id in the source through the finder, checks the view's type and stores it in
 * the matching field. unbind sets those same fields to null and drops the target, so a second
 * unbind throws.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  public HomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or its view has another type, so a layout
    // missing any of these thirteen views stops the binding. The quoted string names the field in
    // that error.
    target.tvOrder = finder.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvMessage = finder.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvSetting = finder.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.tvOut = finder.findRequiredViewAsType(source, R.id.tv_out, "field 'tvOut'", TextView.class);
    target.llOrder = finder.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.llAccount = finder.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.llMessage = finder.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    target.llSetting = finder.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    target.llOut = finder.findRequiredViewAsType(source, R.id.ll_out, "field 'llOut'", LinearLayout.class);
    target.help = finder.findRequiredViewAsType(source, R.id.help, "field 'help'", TextView.class);
    target.llHelp = finder.findRequiredViewAsType(source, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    target.llQrCode = finder.findRequiredViewAsType(source, R.id.ll_qrCode, "field 'llQrCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrder = null;
    target.tvAccount = null;
    target.tvMessage = null;
    target.tvSetting = null;
    target.tvOut = null;
    target.llOrder = null;
    target.llAccount = null;
    target.llMessage = null;
    target.llSetting = null;
    target.llOut = null;
    target.help = null;
    target.llHelp = null;
    target.llQrCode = null;

    // Clearing the target is what makes the check above reject a repeat call.
    this.target = null;
  }
}
