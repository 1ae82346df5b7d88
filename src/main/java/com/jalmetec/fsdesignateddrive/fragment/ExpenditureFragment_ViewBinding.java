/*
 * Attaches ExpenditureFragment's list and refresh layout to its fields by id through the Finder,
 * which fails on a missing or mistyped view; unbind releases them.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalmetec.fsdesignateddrive.R;

/** An unbinder contract to be used from the generated view binding code. */
public class ExpenditureFragment_ViewBinding<T extends ExpenditureFragment> implements Unbinder {
  /** The bound object. */
  protected T target;

  public ExpenditureFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.listView = finder.findRequiredViewAsType(source, R.id.list,
      "field 'listView'", ListView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout,
      "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference is cleared before the fields, so a repeated unbind hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
