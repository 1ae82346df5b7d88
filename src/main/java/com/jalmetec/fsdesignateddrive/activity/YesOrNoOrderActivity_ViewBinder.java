/*
 * Implements ButterKnife's ViewBinder for YesOrNoOrderActivity by passing target, finder and
 * source to YesOrNoOrderActivity_ViewBinding, which does the lookups.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YesOrNoOrderActivity_ViewBinder implements ViewBinder<YesOrNoOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, YesOrNoOrderActivity target, Object source) {
    return new YesOrNoOrderActivity_ViewBinding<>(target, finder, source);
  }
}
