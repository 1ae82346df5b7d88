/*
 * Looks up the views of an order screen layout and stores them in fields of an OrderFragment, then
 * releases them on request. The constructor resolves each resource id through the Finder, which
 * throws when a required view is missing or has the wrong type, so either all twenty-six fields
 * are set or construction fails. The binding keeps the target until unbind, which nulls every
 * field it set and then its own reference, so unbind works only once.
 */
package com.jalmetec.fsdesignateddrive.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

/**
 * Generic over subclasses of OrderFragment, so one binding serves the fragment and any class
 * extending it.
 */
public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  protected T target;

  public OrderFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted description names the field and appears only in the Finder's error message when
    // this lookup fails.
    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tvOrderFirst = finder.findRequiredViewAsType(source, R.id.tv_order_first, "field 'tvOrderFirst'", TextView.class);
    target.oneLeft = finder.findRequiredViewAsType(source, R.id.one_left, "field 'oneLeft'", TextView.class);
    target.oneCount = finder.findRequiredViewAsType(source, R.id.one_count, "field 'oneCount'", TextView.class);
    // Each lookup names its expected class, so if the layout swaps this RelativeLayout for another
    // view type, binding fails here rather than later at a cast.
    target.wait = finder.findRequiredViewAsType(source, R.id.wait, "field 'wait'", RelativeLayout.class);
    target.icon2 = finder.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.tvOrderTwo = finder.findRequiredViewAsType(source, R.id.tv_order_two, "field 'tvOrderTwo'", TextView.class);
    target.twoLeft = finder.findRequiredViewAsType(source, R.id.two_left, "field 'twoLeft'", TextView.class);
    target.twoCount = finder.findRequiredViewAsType(source, R.id.two_count, "field 'twoCount'", TextView.class);
    target.on = finder.findRequiredViewAsType(source, R.id.on, "field 'on'", RelativeLayout.class);
    target.icon3 = finder.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
    target.tvOrderThree = finder.findRequiredViewAsType(source, R.id.tv_order_three, "field 'tvOrderThree'", TextView.class);
    target.threeLeft = finder.findRequiredViewAsType(source, R.id.three_left, "field 'threeLeft'", TextView.class);
    target.threeCount = finder.findRequiredViewAsType(source, R.id.three_count, "field 'threeCount'", TextView.class);
    target.old = finder.findRequiredViewAsType(source, R.id.old, "field 'old'", RelativeLayout.class);
    target.yiIcon2 = finder.findRequiredViewAsType(source, R.id.yi_icon2, "field 'yiIcon2'", ImageView.class);
    target.tvYiOrderTwo = finder.findRequiredViewAsType(source, R.id.tv_yi_order_two, "field 'tvYiOrderTwo'", TextView.class);
    target.yiTwoLeft = finder.findRequiredViewAsType(source, R.id.yi_two_left, "field 'yiTwoLeft'", TextView.class);
    target.yiTwoCount = finder.findRequiredViewAsType(source, R.id.yi_two_count, "field 'yiTwoCount'", TextView.class);
    target.rl_yi = finder.findRequiredViewAsType(source, R.id.rl_yi, "field 'rl_yi'", RelativeLayout.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tvStartName = finder.findRequiredViewAsType(source, R.id.tv_start_name, "field 'tvStartName'", TextView.class);
    target.tvEndName = finder.findRequiredViewAsType(source, R.id.tv_end_name, "field 'tvEndName'", TextView.class);
    target.orderCode = finder.findRequiredViewAsType(source, R.id.order_code, "field 'orderCode'", TextView.class);
    target.orderState = finder.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.llZhixing = finder.findRequiredViewAsType(source, R.id.ll_zhixing, "field 'llZhixing'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the check and the assignments below act on one reference.
    T target = this.target;
    // Reached on a second unbind, since the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the fragment from holding views of a torn-down layout; any fragment
    // code that runs after this sees null views.
    target.icon = null;
    target.tvOrderFirst = null;
    target.oneLeft = null;
    target.oneCount = null;
    target.wait = null;
    target.icon2 = null;
    target.tvOrderTwo = null;
    target.twoLeft = null;
    target.twoCount = null;
    target.on = null;
    target.icon3 = null;
    target.tvOrderThree = null;
    target.threeLeft = null;
    target.threeCount = null;
    target.old = null;
    target.yiIcon2 = null;
    target.tvYiOrderTwo = null;
    target.yiTwoLeft = null;
    target.yiTwoCount = null;
    target.rl_yi = null;
    target.time = null;
    target.tvStartName = null;
    target.tvEndName = null;
    target.orderCode = null;
    target.orderState = null;
    target.llZhixing = null;

    // Cleared last, after all fields, so the guard above rejects any later call.
    this.target = null;
  }
}
