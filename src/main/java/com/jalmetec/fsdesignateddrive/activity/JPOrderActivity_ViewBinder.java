/*
 * Hands ButterKnife a new JPOrderActivity_ViewBinding for the given target, finder and source;
 * that binding is the Unbinder returned.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JPOrderActivity_ViewBinder implements ViewBinder<JPOrderActivity> {
  @Override public Unbinder bind(Finder finder, JPOrderActivity target, Object source) {
    return new JPOrderActivity_ViewBinding<>(target, finder, source);
  }
}
