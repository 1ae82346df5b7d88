/*
 * Lets ButterKnife bind a BindPhoneActivity by building a BindPhoneActivity_ViewBinding, returned
 * as the Unbinder used later for teardown.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindPhoneActivity_ViewBinder implements ViewBinder<BindPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneActivity target, Object source) {
    return new BindPhoneActivity_ViewBinding<BindPhoneActivity>(target, finder, source);
  }
}
