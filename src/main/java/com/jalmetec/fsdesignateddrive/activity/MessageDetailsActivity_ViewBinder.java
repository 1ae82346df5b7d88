/*
 * Hands ButterKnife a new MessageDetailsActivity_ViewBinding for the given target, finder and
 * source, and returns it as the Unbinder.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageDetailsActivity_ViewBinder implements ViewBinder<MessageDetailsActivity> {
  @Override public Unbinder bind(Finder finder, MessageDetailsActivity target, Object source) {
    return new MessageDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
