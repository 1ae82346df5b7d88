/*
 * bind constructs OrderPayFinishActivity_ViewBinding, which looks up and assigns all of its views
 * at once, and returns it as the Unbinder.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderPayFinishActivity_ViewBinder implements ViewBinder<OrderPayFinishActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderPayFinishActivity target, Object source) {
    return new OrderPayFinishActivity_ViewBinding(target, finder, source);
  }
}
