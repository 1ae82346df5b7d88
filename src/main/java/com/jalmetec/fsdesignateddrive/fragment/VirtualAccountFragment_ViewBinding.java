/*
 * Finds the name and total text views, the month list and the refresh layout of a
 * VirtualAccountFragment through the Finder, and stores them in its fields; each lookup throws if
 * the view is missing or of another type. unbind nulls those four fields and then the target, so a
 * second call throws.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalmetec.fsdesignateddrive.R;

public class VirtualAccountFragment_ViewBinding<T extends VirtualAccountFragment> implements Unbinder {
  protected T target;

  public VirtualAccountFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvUser = finder.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvSum = finder.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUser = null;
    target.tvSum = null;
    target.listView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
