package com.jalmetec.fsdesignateddrive.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** An implementation of {@link ViewBinder} that provides the binding operations. */
public final class AccountFragment_ViewBinder implements ViewBinder<AccountFragment> {
  @Override
  public Unbinder bind(Finder finder, AccountFragment target, Object source) {
    // Creating the binding looks up every bound view at once.
    return new AccountFragment_ViewBinding<>(target, finder, source);
  }
}
