/*
 * Lets ButterKnife bind a VirtualAccountFragment by creating its
 * VirtualAccountFragment_ViewBinding, whose Unbinder later clears the bound views.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VirtualAccountFragment_ViewBinder implements ViewBinder<VirtualAccountFragment> {
  @Override
  public Unbinder bind(Finder finder, VirtualAccountFragment target, Object source) {
    return new VirtualAccountFragment_ViewBinding<>(target, finder, source);
  }
}
