/*
 * Fills MainActivity's eight view fields by resource id through Butter Knife's Finder, and sets
 * them back to null on unbind.
 */
package com.jalmetec.fsdesignateddrive;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind. A null value marks the bindings as
   * already released.
   */
  protected T target;

  /**
   * Each lookup is required: if a view id is missing or the view has the wrong type, binding
   * fails. The string argument names the field in that error.
   */
  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etUname = finder.findRequiredViewAsType(source, R.id.et_uname, "field 'etUname'", EditText.class);
    target.etPwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.ckSavaUserinfo = finder.findRequiredViewAsType(source, R.id.ck_sava_userinfo, "field 'ckSavaUserinfo'", CheckBox.class);
    target.btnToLogin = finder.findRequiredViewAsType(source, R.id.btn_to_login, "field 'btnToLogin'", Button.class);
    target.llNetTip = finder.findRequiredViewAsType(source, R.id.ll_net_tip, "field 'llNetTip'", RelativeLayout.class);
    target.seting = finder.findRequiredViewAsType(source, R.id.seting, "field 'seting'", Button.class);
    target.ckAgree = finder.findRequiredViewAsType(source, R.id.ck_agree, "field 'ckAgree'", CheckBox.class);
    target.tvAgreement = finder.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, because target is cleared only after all eight
   * fields are set to null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUname = null;
    target.etPwd = null;
    target.ckSavaUserinfo = null;
    target.btnToLogin = null;
    target.llNetTip = null;
    target.seting = null;
    target.ckAgree = null;
    target.tvAgreement = null;

    this.target = null;
  }
}
