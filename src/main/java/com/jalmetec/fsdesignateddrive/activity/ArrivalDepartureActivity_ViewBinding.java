/*
 * Wires the order-detail widgets of ArrivalDepartureActivity into its fields, and clears them
 * again. These widgets cover the order code and state, customer and company call images, car data,
 * income, addresses, a scroll view and a navigation button. The constructor finds each view by
 * resource id in the given source through the Finder and stores it straight into the activity's
 * field. unbind later sets the same fields back to null. The constructor runs once before unbind,
 * and unbind may run only once, since a second call finds target null and throws.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

public class ArrivalDepartureActivity_ViewBinding<T extends ArrivalDepartureActivity> implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It also serves as the bound flag: non-null from
   * construction until unbind runs.
   */
  protected T target;

  /**
   * Fills every field before returning, so the activity can use them as soon as binding ends;
   * source is passed unchanged to each Finder lookup.
   */
  public ArrivalDepartureActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view is not of the given
    // class, and the quoted string names the field in that error. A layout change therefore fails
    // at bind time rather than later as a NullPointerException.
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.myTitle = finder.findRequiredViewAsType(source, R.id.my_title, "field 'myTitle'", TextView.class);
    target.myPhone = finder.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", TextView.class);
    target.myUp = finder.findRequiredViewAsType(source, R.id.my_up, "field 'myUp'", TextView.class);
    target.orderCode = finder.findRequiredViewAsType(source, R.id.order_code, "field 'orderCode'", TextView.class);
    target.orderState = finder.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.orderReceiveTime = finder.findRequiredViewAsType(source, R.id.order_receive_time, "field 'orderReceiveTime'", TextView.class);
    target.orderWhere = finder.findRequiredViewAsType(source, R.id.order_where, "field 'orderWhere'", TextView.class);
    target.orderCallCompany = finder.findRequiredViewAsType(source, R.id.order_call_company, "field 'orderCallCompany'", ImageView.class);
    target.orderName = finder.findRequiredViewAsType(source, R.id.order_name, "field 'orderName'", TextView.class);
    target.orderCallCustomer = finder.findRequiredViewAsType(source, R.id.order_call_customer, "field 'orderCallCustomer'", ImageView.class);
    target.orderCarModels = finder.findRequiredViewAsType(source, R.id.order_car_models, "field 'orderCarModels'", TextView.class);
    target.orderCarNumber = finder.findRequiredViewAsType(source, R.id.order_car_number, "field 'orderCarNumber'", TextView.class);
    target.orderKilometre = finder.findRequiredViewAsType(source, R.id.order_kilometre, "field 'orderKilometre'", TextView.class);
    target.orderRemarks = finder.findRequiredViewAsType(source, R.id.order_remarks, "field 'orderRemarks'", TextView.class);
    target.orderSettlementMethod = finder.findRequiredViewAsType(source, R.id.order_settlement_method, "field 'orderSettlementMethod'", TextView.class);
    target.orderIncome = finder.findRequiredViewAsType(source, R.id.order_income, "field 'orderIncome'", TextView.class);
    target.orderDriverSubsidy = finder.findRequiredViewAsType(source, R.id.order_driver_subsidy, "field 'orderDriverSubsidy'", TextView.class);
    target.orderAddress = finder.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
    target.startService = finder.findRequiredViewAsType(source, R.id.start_service, "field 'startService'", TextView.class);
    target.scrollview = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.blueTimes = finder.findRequiredViewAsType(source, R.id.blue_times, "field 'blueTimes'", TextView.class);
    target.startAddress = finder.findRequiredViewAsType(source, R.id.start_address, "field 'startAddress'", TextView.class);
    target.finshAddress = finder.findRequiredViewAsType(source, R.id.finsh_address, "field 'finshAddress'", TextView.class);
    // llArrive must stay a LinearLayout and rlBack a RelativeLayout in the layout, or the type
    // check here fails.
    target.llArrive = finder.findRequiredViewAsType(source, R.id.ll_arrive, "field 'llArrive'", LinearLayout.class);
    // Field names and ids need not match: naviToStartBtn comes from navi_to_start, so when
    // renaming, search by id as well as by field.
    target.naviToStartBtn = finder.findRequiredViewAsType(source, R.id.navi_to_start, "field 'naviToStartBtn'", Button.class);
    target.rlBack = finder.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.orderCarVin = finder.findRequiredViewAsType(source, R.id.order_car_vin, "field 'orderCarVin'", TextView.class);
  }

  /**
   * Nulls each field the constructor set, so the activity stops holding its views after teardown,
   * then drops its own reference.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // After a first unbind this.target is null, so a repeated call is rejected here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The list mirrors the constructor; a field added there must also be cleared here or its view
    // stays referenced.
    target.back = null;
    target.myTitle = null;
    target.myPhone = null;
    target.myUp = null;
    target.orderCode = null;
    target.orderState = null;
    target.orderReceiveTime = null;
    target.orderWhere = null;
    target.orderCallCompany = null;
    target.orderName = null;
    target.orderCallCustomer = null;
    target.orderCarModels = null;
    target.orderCarNumber = null;
    target.orderKilometre = null;
    target.orderRemarks = null;
    target.orderSettlementMethod = null;
    target.orderIncome = null;
    target.orderDriverSubsidy = null;
    target.orderAddress = null;
    target.startService = null;
    target.scrollview = null;
    target.blueTimes = null;
    target.startAddress = null;
    target.finshAddress = null;
    target.llArrive = null;
    target.naviToStartBtn = null;
    target.rlBack = null;
    target.orderCarVin = null;

    // Done last, so the guard above rejects any later call.
    this.target = null;
  }
}
