/*
 * Lets ButterKnife bind OrderDetailsActivity: bind builds a new OrderDetailsActivity_ViewBinding,
 * which finds the views and is returned as the Unbinder that releases them.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife the binding object for OrderDetailsActivity.
 */
public final class OrderDetailsActivity_ViewBinder implements ViewBinder<OrderDetailsActivity> {
  @Override public Unbinder bind(Finder finder, OrderDetailsActivity target, Object source) {
    return new OrderDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
