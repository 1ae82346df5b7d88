/*
 * Attaches AccountFragment's tab strip, layout and pager to its fields by looking each id up in
 * source through the Finder, which fails if a required view is absent or of another type; unbind
 * drops the target reference and clears those three fields.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

/** An unbinder contract to be used from the generated view binding code. */
public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
  /** The bound object. */
  protected T target;

  public AccountFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.bloggroupTab = finder.findRequiredViewAsType(source, R.id.bloggroup_tab,
      "field 'bloggroupTab'", TabLayout.class);
    target.ll = finder.findRequiredViewAsType(source, R.id.ll, "field 'll'",
      LinearLayout.class);
    target.idVp = finder.findRequiredViewAsType(source, R.id.id_vp, "field 'idVp'",
      ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bloggroupTab = null;
    target.ll = null;
    target.idVp = null;
  }
}
