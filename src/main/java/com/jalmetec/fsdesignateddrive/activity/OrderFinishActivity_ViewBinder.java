/*
 * Lets Butter Knife bind an order-finish activity: bind() builds the matching ViewBinding, which
 * resolves the views at once and is returned as the Unbinder for later clearing.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderFinishActivity_ViewBinder
    implements ViewBinder<com.jalmetec.fsdesignateddrive.activity.OrderFinishActivity> {

  @Override
  public Unbinder bind(Finder finder,
                       com.jalmetec.fsdesignateddrive.activity.OrderFinishActivity target,
                       Object source) {
    // The diamond infers the activity type as the binding's type parameter, and the caller owns
    // the returned object.
    return new com.jalmetec.fsdesignateddrive.activity.OrderFinishActivity_ViewBinding<>(target, finder, source);
  }
}
