/*
 * Builds a HelpActivity_ViewBinding for ButterKnife and hands it back as the Unbinder that later
 * releases the HelpActivity fields.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpActivity_ViewBinder implements ViewBinder<HelpActivity> {
  @Override
  public Unbinder bind(Finder finder, HelpActivity target, Object source) {
    return new HelpActivity_ViewBinding<HelpActivity>(target, finder, source);
  }
}
