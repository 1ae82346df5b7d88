/*
 * Lets ButterKnife bind an ExecuteOrderActivity by building an ExecuteOrderActivity_ViewBinding,
 * returned as the Unbinder for teardown.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExecuteOrderActivity_ViewBinder implements ViewBinder<ExecuteOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, ExecuteOrderActivity target, Object source) {
    return new ExecuteOrderActivity_ViewBinding<ExecuteOrderActivity>(target, finder, source);
  }
}
