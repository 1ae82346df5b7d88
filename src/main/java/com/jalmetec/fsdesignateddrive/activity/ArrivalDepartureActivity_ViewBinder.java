/*
 * Gives ButterKnife the binding for ArrivalDepartureActivity by building
 * ArrivalDepartureActivity_ViewBinding from the target activity, finder and source.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArrivalDepartureActivity_ViewBinder implements ViewBinder<ArrivalDepartureActivity> {
  @Override
  public Unbinder bind(Finder finder, ArrivalDepartureActivity target, Object source) {
    return new ArrivalDepartureActivity_ViewBinding<>(target, finder, source);
  }
}
