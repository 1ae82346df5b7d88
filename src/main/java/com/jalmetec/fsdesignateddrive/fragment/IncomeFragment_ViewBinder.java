/*
 * Passes IncomeFragment to IncomeFragment_ViewBinding, whose constructor does all view lookups;
 * the returned Unbinder releases them.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IncomeFragment_ViewBinder implements ViewBinder<IncomeFragment> {
  @Override public Unbinder bind(Finder finder, IncomeFragment target, Object source) {
    return new IncomeFragment_ViewBinding<>(target, finder, source);
  }
}
