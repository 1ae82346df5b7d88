/*
 * Fills the view fields of an order-details activity from its layout and later clears them again.
 * The constructor stores the activity in target. It then looks up each layout id in source through
 * the Butter Knife Finder, casts the view to the widget class given and assigns it straight to the
 * matching activity field, so those fields must be reachable from this package. unbind() nulls the
 * same fields and then target, so the binding can be cleared only once.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

/**
 * The type bound lets one binding serve the activity or any subclass of it, filling the inherited
 * fields the same way.
 */
public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  /**
   * Set once by the constructor and cleared at the end of unbind(); a null here marks the binding
   * as spent.
   */
  protected T target;

  /**
   * source is whatever the Finder searches, such as the activity or a root view. Butter Knife
   * throws IllegalStateException when an id is missing or the view is not the requested class, and
   * the "field '...'" string names the field in that message. The layout and this list must
   * therefore change together.
   */
  public OrderDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups do not depend on each other, so their order only decides which missing view is
    // reported first.
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.myTitle = finder.findRequiredViewAsType(source, R.id.my_title, "field 'myTitle'", TextView.class);
    target.myUp = finder.findRequiredViewAsType(source, R.id.my_up, "field 'myUp'", TextView.class);
    target.orderCode = finder.findRequiredViewAsType(source, R.id.order_code, "field 'orderCode'", TextView.class);
    target.orderState = finder.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.orderDiscount = finder.findRequiredViewAsType(source, R.id.order_discount, "field 'orderDiscount'", TextView.class);
    target.orderService = finder.findRequiredViewAsType(source, R.id.order_service, "field 'orderService'", TextView.class);
    target.orderWait = finder.findRequiredViewAsType(source, R.id.order_wait, "field 'orderWait'", TextView.class);
    target.orderCoount = finder.findRequiredViewAsType(source, R.id.order_coount, "field 'orderCoount'", TextView.class);
    target.orderKilometers = finder.findRequiredViewAsType(source, R.id.order_kilometers, "field 'orderKilometers'", TextView.class);
    target.orderWaitTime = finder.findRequiredViewAsType(source, R.id.order_wait_time, "field 'orderWaitTime'", TextView.class);
    target.orderUseTime = finder.findRequiredViewAsType(source, R.id.order_use_time, "field 'orderUseTime'", TextView.class);
    target.orderCar = finder.findRequiredViewAsType(source, R.id.order_car, "field 'orderCar'", TextView.class);
    target.orderCarNum = finder.findRequiredViewAsType(source, R.id.order_car_num, "field 'orderCarNum'", TextView.class);
    target.settlementMethod = finder.findRequiredViewAsType(source, R.id.settlement_method, "field 'settlementMethod'", TextView.class);
    target.orderReceive = finder.findRequiredViewAsType(source, R.id.order_receive, "field 'orderReceive'", TextView.class);
    target.orderArriveStartTime = finder.findRequiredViewAsType(source, R.id.order_arrive_start_time, "field 'orderArriveStartTime'", TextView.class);
    target.orderStartTime = finder.findRequiredViewAsType(source, R.id.order_start_time, "field 'orderStartTime'", TextView.class);
    target.orderFinshTime = finder.findRequiredViewAsType(source, R.id.order_finsh_time, "field 'orderFinshTime'", TextView.class);
    target.blueTimes = finder.findRequiredViewAsType(source, R.id.blue_times, "field 'blueTimes'", TextView.class);
    target.textView4 = finder.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.orderAddress = finder.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
    // The image, its delete icon and the enclosing RelativeLayout for this slot are bound as three
    // separate fields, each with its own id.
    target.carLeftFornt = finder.findRequiredViewAsType(source, R.id.car_left_fornt, "field 'carLeftFornt'", ImageView.class);
    target.deleteLeftFornt = finder.findRequiredViewAsType(source, R.id.delete_left_fornt, "field 'deleteLeftFornt'", ImageView.class);
    target.rllCarLeftFornt = finder.findRequiredViewAsType(source, R.id.rll_car_left_fornt, "field 'rllCarLeftFornt'", RelativeLayout.class);
    target.startService = finder.findRequiredViewAsType(source, R.id.start_service, "field 'startService'", TextView.class);
    // The class literal fixes the returned type, so it must be assignable to the field as declared
    // on the activity, otherwise compilation fails; here that is LinearLayout.
    target.rlFinsh = finder.findRequiredViewAsType(source, R.id.rl_finsh, "field 'rlFinsh'", LinearLayout.class);
    target.startAddress = finder.findRequiredViewAsType(source, R.id.start_address, "field 'startAddress'", TextView.class);
    target.finshAddress = finder.findRequiredViewAsType(source, R.id.finsh_address, "field 'finshAddress'", TextView.class);
    target.orderWhere = finder.findRequiredViewAsType(source, R.id.order_where, "field 'orderWhere'", TextView.class);
    target.orderCallCompany = finder.findRequiredViewAsType(source, R.id.order_call_company, "field 'orderCallCompany'", ImageView.class);
    target.orderContractUnit = finder.findRequiredViewAsType(source, R.id.order_contract_unit, "field 'orderContractUnit'", TextView.class);
    target.orderDriverSubsidy = finder.findRequiredViewAsType(source, R.id.order_driver_subsidy, "field 'orderDriverSubsidy'", TextView.class);
    target.orderOrderSystCode = finder.findRequiredViewAsType(source, R.id.order_orderSystCode, "field 'orderOrderSystCode'", TextView.class);
    target.orderChannel = finder.findRequiredViewAsType(source, R.id.order_channel, "field 'orderChannel'", TextView.class);
    target.orderNote = finder.findRequiredViewAsType(source, R.id.order_note, "field 'orderNote'", TextView.class);
    target.orderDanju = finder.findRequiredViewAsType(source, R.id.order_danju, "field 'orderDanju'", TextView.class);
    target.orderJiayou = finder.findRequiredViewAsType(source, R.id.order_jiayou, "field 'orderJiayou'", TextView.class);
    target.orderJgaosu = finder.findRequiredViewAsType(source, R.id.order_jgaosu, "field 'orderJgaosu'", TextView.class);
    target.orderBcsm = finder.findRequiredViewAsType(source, R.id.order_bcsm, "field 'orderBcsm'", TextView.class);
    target.orderSyr = finder.findRequiredViewAsType(source, R.id.order_syr, "field 'orderSyr'", TextView.class);
    target.orderCallSyr = finder.findRequiredViewAsType(source, R.id.order_call_syr, "field 'orderCallSyr'", ImageView.class);
    target.orderYyr = finder.findRequiredViewAsType(source, R.id.order_yyr, "field 'orderYyr'", TextView.class);
    target.orderCallYyr = finder.findRequiredViewAsType(source, R.id.order_call_yyr, "field 'orderCallYyr'", ImageView.class);
  }

  /**
   * Must be called at most once, after a successful construction; the activity no longer holds any
   * bound view afterwards.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind(), so a second call fails fast instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its references to the view tree. A field bound in
    // the constructor but left out here keeps its view reachable after unbinding.
    target.back = null;
    target.myTitle = null;
    target.myUp = null;
    target.orderCode = null;
    target.orderState = null;
    target.orderDiscount = null;
    target.orderService = null;
    target.orderWait = null;
    target.orderCoount = null;
    target.orderKilometers = null;
    target.orderWaitTime = null;
    target.orderUseTime = null;
    target.orderCar = null;
    target.orderCarNum = null;
    target.settlementMethod = null;
    target.orderReceive = null;
    target.orderArriveStartTime = null;
    target.orderStartTime = null;
    target.orderFinshTime = null;
    target.blueTimes = null;
    target.textView4 = null;
    target.orderAddress = null;
    target.carLeftFornt = null;
    target.deleteLeftFornt = null;
    target.rllCarLeftFornt = null;
    target.startService = null;
    target.rlFinsh = null;
    target.startAddress = null;
    target.finshAddress = null;
    target.orderWhere = null;
    target.orderCallCompany = null;
    target.orderContractUnit = null;
    target.orderDriverSubsidy = null;
    target.orderOrderSystCode = null;
    target.orderChannel = null;
    target.orderNote = null;
    target.orderDanju = null;
    target.orderJiayou = null;
    target.orderJgaosu = null;
    target.orderBcsm = null;
    target.orderSyr = null;
    target.orderCallSyr = null;
    target.orderYyr = null;
    target.orderCallYyr = null;

    // Cleared last, after every field, so the check above trips on any later call.
    this.target = null;
  }
}
