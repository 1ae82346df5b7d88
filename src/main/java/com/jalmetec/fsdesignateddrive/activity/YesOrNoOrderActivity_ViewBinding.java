/*
 * Fills YesOrNoOrderActivity's view fields by resource id when constructed and clears them again
 * in unbind. Each lookup goes through the finder against source. findRequiredViewAsType also
 * checks the view's class, and the quoted field name labels the error raised when a view is
 * missing or has the wrong type.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

public class YesOrNoOrderActivity_ViewBinding<T extends YesOrNoOrderActivity> implements Unbinder {
  protected T target;

  public YesOrNoOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    // Kept so that unbind can clear the same activity's fields.
    this.target = target;

    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.myTitle = finder.findRequiredViewAsType(source, R.id.my_title, "field 'myTitle'", TextView.class);
    target.myPhone = finder.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", TextView.class);
    target.myUp = finder.findRequiredViewAsType(source, R.id.my_up, "field 'myUp'", TextView.class);
    target.orderWhere = finder.findRequiredViewAsType(source, R.id.order_where, "field 'orderWhere'", TextView.class);
    target.start = finder.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.end = finder.findRequiredViewAsType(source, R.id.end, "field 'end'", TextView.class);
    target.settlementMethod = finder.findRequiredViewAsType(source, R.id.settlement_method, "field 'settlementMethod'", TextView.class);
    target.charge = finder.findRequiredViewAsType(source, R.id.charge, "field 'charge'", TextView.class);
    target.royaltyRate = finder.findRequiredViewAsType(source, R.id.royalty_rate, "field 'royaltyRate'", TextView.class);
    target.discount = finder.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.subsidy = finder.findRequiredViewAsType(source, R.id.subsidy, "field 'subsidy'", TextView.class);
    target.remarks = finder.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", TextView.class);
    // yes and no are declared as plain View, so they are looked up without a type check.
    target.yes = finder.findRequiredView(source, R.id.yes, "field 'yes'");
    target.rlYes = finder.findRequiredViewAsType(source, R.id.rl_yes, "field 'rlYes'", RelativeLayout.class);
    target.no = finder.findRequiredView(source, R.id.no, "field 'no'");
    target.rlNo = finder.findRequiredViewAsType(source, R.id.rl_no, "field 'rlNo'", RelativeLayout.class);
    target.orderStartTime = finder.findRequiredViewAsType(source, R.id.order_start_time, "field 'orderStartTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.myTitle = null;
    target.myPhone = null;
    target.myUp = null;
    target.orderWhere = null;
    target.start = null;
    target.end = null;
    target.settlementMethod = null;
    target.charge = null;
    target.royaltyRate = null;
    target.discount = null;
    target.subsidy = null;
    target.remarks = null;
    target.yes = null;
    target.rlYes = null;
    target.no = null;
    target.rlNo = null;
    target.orderStartTime = null;

    // Clearing target marks this binding as spent, which the check above relies on.
    this.target = null;
  }
}
