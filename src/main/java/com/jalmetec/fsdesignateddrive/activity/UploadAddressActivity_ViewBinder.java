/*
 * Factory that ButterKnife's finder-based binding calls to create an
 * UploadAddressActivity_ViewBinding for a given activity and view source.
 */
package com.jalmetec.fsdesignateddrive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UploadAddressActivity_ViewBinder implements ViewBinder<UploadAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, UploadAddressActivity target, Object source) {
    return new UploadAddressActivity_ViewBinding<>(target, finder, source);
  }
}
