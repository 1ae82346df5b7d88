/*
 * ButterKnife's bind entry point for AccountDetailsActivity: it builds the binding that fills the
 * view fields and returns it as the Unbinder.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountDetailsActivity_ViewBinder implements ViewBinder<AccountDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountDetailsActivity target, Object source) {
    return new AccountDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
