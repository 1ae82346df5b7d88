/*
 * Assigns MyFragment's five view fields by looking up their ids in the source view, and sets them
 * back to null on unbind.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  public MyFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has a different type, and the quoted
    // field name is used in that error.
    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.rlChangePwd = finder.findRequiredViewAsType(source, R.id.rl_change_pwd, "field 'rlChangePwd'", RelativeLayout.class);
    target.rlClearCace = finder.findRequiredViewAsType(source, R.id.rl_clear_cace, "field 'rlClearCace'", RelativeLayout.class);
    target.tvNowAddress = finder.findRequiredViewAsType(source, R.id.tv_now_address, "field 'tvNowAddress'", TextView.class);
    target.rlNowAddress = finder.findRequiredViewAsType(source, R.id.rl_now_address, "field 'rlNowAddress'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;
    target.rlChangePwd = null;
    target.rlClearCace = null;
    target.tvNowAddress = null;
    target.rlNowAddress = null;

    this.target = null;
  }
}
