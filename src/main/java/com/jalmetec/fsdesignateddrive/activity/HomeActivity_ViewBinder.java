/*
 * Tells the binding library how to bind a HomeActivity. Each bind call returns a new
 * HomeActivity_ViewBinding for the given target, finder and source.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeActivity target, Object source) {
    return new HomeActivity_ViewBinding<>(target, finder, source);
  }
}
