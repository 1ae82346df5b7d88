/*
 * Binds OrderPayActivity's back, ivQr, btRefuse and btOk to their layout ids on construction. It
 * fails with IllegalStateException if an id is missing or its view has another type. unbind nulls
 * all four fields and then target, after which a second unbind throws.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

/**
 * 支付码界面
 */
public class OrderPayActivity_ViewBinding<T extends OrderPayActivity> implements Unbinder {
  protected T target;

  public OrderPayActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.ivQr = finder.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.btRefuse = finder.findRequiredViewAsType(source, R.id.bt_refuse, "field 'btRefuse'", Button.class);
    target.btOk = finder.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.ivQr = null;
    target.btRefuse = null;
    target.btOk = null;

    this.target = null;
  }
}
