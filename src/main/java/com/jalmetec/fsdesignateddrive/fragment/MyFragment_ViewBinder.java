/*
 * Lets the binding library bind MyFragment by returning a new MyFragment_ViewBinding for the given
 * target, finder and source as its Unbinder.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFragment_ViewBinder implements ViewBinder<MyFragment> {
  @Override
  public Unbinder bind(Finder finder, MyFragment target, Object source) {
    return new MyFragment_ViewBinding<>(target, finder, source);
  }
}
