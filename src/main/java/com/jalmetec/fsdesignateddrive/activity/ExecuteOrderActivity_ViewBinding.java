/*
 * Connects ExecuteOrderActivity to its layout: a title bar (back image, title, phone and up texts)
 * and the pull-to-refresh widgets. Those widgets are the pull and refreshing icons, state text and
 * image, headView, the PullableListView content, the load icons and state views, loadmoreView and
 * the PullToRefreshLayout itself. Each view is found once by id in the constructor and stored in
 * its own field. unbind nulls the same sixteen fields and the target, after which a further unbind
 * throws.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.view.MyListView.PullToRefreshLayout;
import com.jalmetec.fsdesignateddrive.view.MyListView.PullableListView;

public class ExecuteOrderActivity_ViewBinding<T extends ExecuteOrderActivity> implements Unbinder {
  protected T target;

  public ExecuteOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.myTitle = finder.findRequiredViewAsType(source, R.id.my_title, "field 'myTitle'", TextView.class);
    target.myPhone = finder.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", TextView.class);
    target.myUp = finder.findRequiredViewAsType(source, R.id.my_up, "field 'myUp'", TextView.class);
    // The pull and load indicators are looked up in the same source as the title bar, so they must
    // be part of the activity's layout or binding fails.
    target.pullIcon = finder.findRequiredViewAsType(source, R.id.pull_icon, "field 'pullIcon'", ImageView.class);
    target.refreshingIcon = finder.findRequiredViewAsType(source, R.id.refreshing_icon, "field 'refreshingIcon'", ImageView.class);
    target.stateTv = finder.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.stateIv = finder.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.headView = finder.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
    // contentView must be a PullableListView or a subclass of it; a plain ListView with this id
    // fails the type check.
    target.contentView = finder.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", PullableListView.class);
    target.pullupIcon = finder.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
    target.loadingIcon = finder.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    target.loadstateTv = finder.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadstateIv = finder.findRequiredViewAsType(source, R.id.loadstate_iv, "field 'loadstateIv'", ImageView.class);
    target.loadmoreView = finder.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    // Binding only stores references, so refreshView coming last has no effect on how the views
    // are laid out.
    target.refreshView = finder.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so the activity drops its views after
    // teardown.
    target.back = null;
    target.myTitle = null;
    target.myPhone = null;
    target.myUp = null;
    target.pullIcon = null;
    target.refreshingIcon = null;
    target.stateTv = null;
    target.stateIv = null;
    target.headView = null;
    target.contentView = null;
    target.pullupIcon = null;
    target.loadingIcon = null;
    target.loadstateTv = null;
    target.loadstateIv = null;
    target.loadmoreView = null;
    target.refreshView = null;

    this.target = null;
  }
}
