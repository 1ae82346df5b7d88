package com.jalmetec.fsdesignateddrive.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** An implementation of {@link ViewBinder} that provides the binding operations. */
public final class ExpenditureFragment_ViewBinder implements ViewBinder<ExpenditureFragment> {
  @Override
  public Unbinder bind(Finder finder, ExpenditureFragment target, Object source) {
    // Creating the binding looks up both bound views at once.
    return new ExpenditureFragment_ViewBinding<>(target, finder, source);
  }
}
