/*
 * Binds the views of the payment-finished page. The constructor looks up each layout id in source,
 * casts the view to the given class and stores it in the matching field of target; unbind sets
 * every one of those fields back to null. findRequiredViewAsType throws IllegalStateException when
 * an id is missing or its view has another type, and uses the "field '…'" string to name the field
 * in that error. The layout and this list must therefore change together.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

/**
 * 支付完成 界面
 */
public class OrderPayFinishActivity_ViewBinding<T extends OrderPayFinishActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  protected T target;

  /**
   * The fields are written directly, so OrderPayFinishActivity has to keep them non-private and
   * stay in this package.
   */
  public OrderPayFinishActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fifty-one views are bound, one statement each; only the id and class in each statement
    // matter, not their order.
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.myTitle = finder.findRequiredViewAsType(source, R.id.my_title, "field 'myTitle'", TextView.class);
    target.myUp = finder.findRequiredViewAsType(source, R.id.my_up, "field 'myUp'", TextView.class);
    target.orderCode = finder.findRequiredViewAsType(source, R.id.order_code, "field 'orderCode'", TextView.class);
    target.orderState = finder.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.orderReceive = finder.findRequiredViewAsType(source, R.id.order_receive, "field 'orderReceive'", TextView.class);
    target.orderArriveStartTime = finder.findRequiredViewAsType(source, R.id.order_arrive_start_time, "field 'orderArriveStartTime'", TextView.class);
    target.orderStartTime = finder.findRequiredViewAsType(source, R.id.order_start_time, "field 'orderStartTime'", TextView.class);
    target.orderFinshTime = finder.findRequiredViewAsType(source, R.id.order_finsh_time, "field 'orderFinshTime'", TextView.class);
    target.settlementMethod = finder.findRequiredViewAsType(source, R.id.settlement_method, "field 'settlementMethod'", TextView.class);
    // These five fields, and orderCar, orderCarNum and orderSijinote below, are bound as EditText.
    // The layout must put an EditText or a subclass under these ids, not a plain TextView, or the
    // cast fails.
    target.orderService = finder.findRequiredViewAsType(source, R.id.order_service, "field 'orderService'", EditText.class);
    target.orderDiscount = finder.findRequiredViewAsType(source, R.id.order_discount, "field 'orderDiscount'", EditText.class);
    target.orderWait = finder.findRequiredViewAsType(source, R.id.order_wait, "field 'orderWait'", EditText.class);
    target.orderJiayou = finder.findRequiredViewAsType(source, R.id.order_jiayou, "field 'orderJiayou'", EditText.class);
    target.orderJgaosu = finder.findRequiredViewAsType(source, R.id.order_jgaosu, "field 'orderJgaosu'", EditText.class);
    target.orderDriverSubsidy = finder.findRequiredViewAsType(source, R.id.order_driver_subsidy, "field 'orderDriverSubsidy'", TextView.class);
    target.orderBcsm = finder.findRequiredViewAsType(source, R.id.order_bcsm, "field 'orderBcsm'", TextView.class);
    target.orderDdbz = finder.findRequiredViewAsType(source, R.id.order_ddbz, "field 'orderDdbz'", TextView.class);
    target.orderCoount = finder.findRequiredViewAsType(source, R.id.order_coount, "field 'orderCoount'", TextView.class);
    target.blueTimes = finder.findRequiredViewAsType(source, R.id.blue_times, "field 'blueTimes'", TextView.class);
    target.startAddress = finder.findRequiredViewAsType(source, R.id.start_address, "field 'startAddress'", TextView.class);
    target.finshAddress = finder.findRequiredViewAsType(source, R.id.finsh_address, "field 'finshAddress'", TextView.class);
    // naviToEnd is the only Button bound in this list.
    target.naviToEnd = finder.findRequiredViewAsType(source, R.id.navi_to_end, "field 'naviToEnd'", Button.class);
    target.orderKilometers = finder.findRequiredViewAsType(source, R.id.order_kilometers, "field 'orderKilometers'", TextView.class);
    target.orderWaitTime = finder.findRequiredViewAsType(source, R.id.order_wait_time, "field 'orderWaitTime'", TextView.class);
    target.orderUseTime = finder.findRequiredViewAsType(source, R.id.order_use_time, "field 'orderUseTime'", TextView.class);
    target.orderCar = finder.findRequiredViewAsType(source, R.id.order_car, "field 'orderCar'", EditText.class);
    target.textView4 = finder.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.orderCarNum = finder.findRequiredViewAsType(source, R.id.order_car_num, "field 'orderCarNum'", EditText.class);
    target.orderOrderSystCode = finder.findRequiredViewAsType(source, R.id.order_orderSystCode, "field 'orderOrderSystCode'", TextView.class);
    target.orderDanju = finder.findRequiredViewAsType(source, R.id.order_danju, "field 'orderDanju'", TextView.class);
    target.orderChannel = finder.findRequiredViewAsType(source, R.id.order_channel, "field 'orderChannel'", TextView.class);
    target.orderSijinote = finder.findRequiredViewAsType(source, R.id.order_sijinote, "field 'orderSijinote'", EditText.class);
    target.orderWhere = finder.findRequiredViewAsType(source, R.id.order_where, "field 'orderWhere'", TextView.class);
    target.orderContractUnit = finder.findRequiredViewAsType(source, R.id.order_contract_unit, "field 'orderContractUnit'", TextView.class);
    // orderCallCompany, orderCallSyr and orderCallYyr are bound as ImageView, so the views under
    // their ids must be ImageViews.
    target.orderCallCompany = finder.findRequiredViewAsType(source, R.id.order_call_company, "field 'orderCallCompany'", ImageView.class);
    target.orderSyr = finder.findRequiredViewAsType(source, R.id.order_syr, "field 'orderSyr'", TextView.class);
    target.orderCallSyr = finder.findRequiredViewAsType(source, R.id.order_call_syr, "field 'orderCallSyr'", ImageView.class);
    target.orderYyr = finder.findRequiredViewAsType(source, R.id.order_yyr, "field 'orderYyr'", TextView.class);
    target.orderCallYyr = finder.findRequiredViewAsType(source, R.id.order_call_yyr, "field 'orderCallYyr'", ImageView.class);
    target.orderAddress = finder.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
    // The carLeftFornt block and the carRightRear block below bind the same four view types in the
    // same order: ImageView, ImageView, RelativeLayout, TextView.
    target.carLeftFornt = finder.findRequiredViewAsType(source, R.id.car_left_fornt, "field 'carLeftFornt'", ImageView.class);
    target.deleteLeftFornt = finder.findRequiredViewAsType(source, R.id.delete_left_fornt, "field 'deleteLeftFornt'", ImageView.class);
    // Both rll fields are cast to RelativeLayout; a different container type in the layout would
    // make this lookup throw.
    target.rllCarLeftFornt = finder.findRequiredViewAsType(source, R.id.rll_car_left_fornt, "field 'rllCarLeftFornt'", RelativeLayout.class);
    target.leftFornt = finder.findRequiredViewAsType(source, R.id.left_fornt, "field 'leftFornt'", TextView.class);
    target.carRightRear = finder.findRequiredViewAsType(source, R.id.car_right_rear, "field 'carRightRear'", ImageView.class);
    target.deleteRightRear = finder.findRequiredViewAsType(source, R.id.delete_right_rear, "field 'deleteRightRear'", ImageView.class);
    target.rllCarRightRear = finder.findRequiredViewAsType(source, R.id.rll_car_right_rear, "field 'rllCarRightRear'", RelativeLayout.class);
    target.rightRear = finder.findRequiredViewAsType(source, R.id.right_rear, "field 'rightRear'", TextView.class);
    // rlFinsh is cast to LinearLayout whatever its prefix suggests; the class argument, not the
    // field name, decides the cast, so the view under rl_finsh must be a LinearLayout.
    target.rlFinsh = finder.findRequiredViewAsType(source, R.id.rl_finsh, "field 'rlFinsh'", LinearLayout.class);
    target.startService = finder.findRequiredViewAsType(source, R.id.start_service, "field 'startService'", TextView.class);
  }

  /**
   * After unbind the activity no longer holds any of these views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same 51 fields the constructor set, in the same order; a field added to the
    // constructor needs a matching line here.
    target.back = null;
    target.myTitle = null;
    target.myUp = null;
    target.orderCode = null;
    target.orderState = null;
    target.orderReceive = null;
    target.orderArriveStartTime = null;
    target.orderStartTime = null;
    target.orderFinshTime = null;
    target.settlementMethod = null;
    target.orderService = null;
    target.orderDiscount = null;
    target.orderWait = null;
    target.orderJiayou = null;
    target.orderJgaosu = null;
    target.orderDriverSubsidy = null;
    target.orderBcsm = null;
    target.orderDdbz = null;
    target.orderCoount = null;
    target.blueTimes = null;
    target.startAddress = null;
    target.finshAddress = null;
    target.naviToEnd = null;
    target.orderKilometers = null;
    target.orderWaitTime = null;
    target.orderUseTime = null;
    target.orderCar = null;
    target.textView4 = null;
    target.orderCarNum = null;
    target.orderOrderSystCode = null;
    target.orderDanju = null;
    target.orderChannel = null;
    target.orderSijinote = null;
    target.orderWhere = null;
    target.orderContractUnit = null;
    target.orderCallCompany = null;
    target.orderSyr = null;
    target.orderCallSyr = null;
    target.orderYyr = null;
    target.orderCallYyr = null;
    target.orderAddress = null;
    target.carLeftFornt = null;
    target.deleteLeftFornt = null;
    target.rllCarLeftFornt = null;
    target.leftFornt = null;
    target.carRightRear = null;
    target.deleteRightRear = null;
    target.rllCarRightRear = null;
    target.rightRear = null;
    target.rlFinsh = null;
    target.startService = null;

    // target is cleared last, so a second unbind hits the check above.
    this.target = null;
  }
}
