/*
 * Binds the views of an order-finish activity's layout into the activity's fields and clears them
 * again. The constructor stores the activity and resolves each id through the Finder against
 * source, casting each view to the named widget class. unbind() nulls those fields and then
 * target. OrderFinishActivity_ViewBinder.bind creates this object and returns it as the Unbinder,
 * so the caller holds it and calls unbind() once. Compared with the details binding, several order
 * fields are bound as EditText, and groups of photo-slot views plus a Button are added.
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
 * The bound type parameter allows the activity or a subclass of it; the subclass's inherited
 * fields are filled the same way.
 */
public class OrderFinishActivity_ViewBinding<T extends OrderFinishActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null check in unbind() relies on it being
   * cleared last.
   */
  protected T target;

  /**
   * Every lookup is required. Butter Knife throws IllegalStateException, quoting the "field '...'"
   * text, if an id is absent from source or the view is not the requested class. Because of that,
   * the layout and this list must stay in step.
   */
  public OrderFinishActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups do not depend on each other, so reordering them only changes which missing view is
    // reported first.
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
    // orderService, orderDiscount and orderWait are requested as EditText here, while the details
    // binding takes the same ids as TextView. The activity fields must be a type that EditText can
    // be assigned to, or compilation fails.
    target.orderService = finder.findRequiredViewAsType(source, R.id.order_service, "field 'orderService'", EditText.class);
    target.orderDiscount = finder.findRequiredViewAsType(source, R.id.order_discount, "field 'orderDiscount'", EditText.class);
    target.orderWait = finder.findRequiredViewAsType(source, R.id.order_wait, "field 'orderWait'", EditText.class);
    target.orderJiayou = finder.findRequiredViewAsType(source, R.id.order_jiayou, "field 'orderJiayou'", EditText.class);
    target.orderJgaosu = finder.findRequiredViewAsType(source, R.id.order_jgaosu, "field 'orderJgaosu'", EditText.class);
    target.orderDriverSubsidy = finder.findRequiredViewAsType(source, R.id.order_driver_subsidy, "field 'orderDriverSubsidy'", TextView.class);
    target.orderBcsm = finder.findRequiredViewAsType(source, R.id.order_bcsm, "field 'orderBcsm'", TextView.class);
    // orderDdbz, like orderSijinote further down, has no counterpart in the details binding, so
    // its layout needs this id as well.
    target.orderDdbz = finder.findRequiredViewAsType(source, R.id.order_ddbz, "field 'orderDdbz'", TextView.class);
    target.orderCoount = finder.findRequiredViewAsType(source, R.id.order_coount, "field 'orderCoount'", TextView.class);
    target.blueTimes = finder.findRequiredViewAsType(source, R.id.blue_times, "field 'blueTimes'", TextView.class);
    target.startAddress = finder.findRequiredViewAsType(source, R.id.start_address, "field 'startAddress'", TextView.class);
    target.finshAddress = finder.findRequiredViewAsType(source, R.id.finsh_address, "field 'finshAddress'", TextView.class);
    target.orderKilometers = finder.findRequiredViewAsType(source, R.id.order_kilometers, "field 'orderKilometers'", TextView.class);
    target.orderWaitTime = finder.findRequiredViewAsType(source, R.id.order_wait_time, "field 'orderWaitTime'", TextView.class);
    target.orderUseTime = finder.findRequiredViewAsType(source, R.id.order_use_time, "field 'orderUseTime'", TextView.class);
    // orderCar and orderCarNum are also taken as EditText here, unlike the TextView bindings in
    // the details activity.
    target.orderCar = finder.findRequiredViewAsType(source, R.id.order_car, "field 'orderCar'", EditText.class);
    target.textView4 = finder.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.orderCarNum = finder.findRequiredViewAsType(source, R.id.order_car_num, "field 'orderCarNum'", EditText.class);
    target.orderOrderSystCode = finder.findRequiredViewAsType(source, R.id.order_orderSystCode, "field 'orderOrderSystCode'", TextView.class);
    target.orderDanju = finder.findRequiredViewAsType(source, R.id.order_danju, "field 'orderDanju'", TextView.class);
    target.orderChannel = finder.findRequiredViewAsType(source, R.id.order_channel, "field 'orderChannel'", TextView.class);
    target.orderSijinote = finder.findRequiredViewAsType(source, R.id.order_sijinote, "field 'orderSijinote'", EditText.class);
    target.orderWhere = finder.findRequiredViewAsType(source, R.id.order_where, "field 'orderWhere'", TextView.class);
    target.orderContractUnit = finder.findRequiredViewAsType(source, R.id.order_contract_unit, "field 'orderContractUnit'", TextView.class);
    target.orderCallCompany = finder.findRequiredViewAsType(source, R.id.order_call_company, "field 'orderCallCompany'", ImageView.class);
    target.orderSyr = finder.findRequiredViewAsType(source, R.id.order_syr, "field 'orderSyr'", TextView.class);
    target.orderCallSyr = finder.findRequiredViewAsType(source, R.id.order_call_syr, "field 'orderCallSyr'", ImageView.class);
    target.orderYyr = finder.findRequiredViewAsType(source, R.id.order_yyr, "field 'orderYyr'", TextView.class);
    target.orderCallYyr = finder.findRequiredViewAsType(source, R.id.order_call_yyr, "field 'orderCallYyr'", ImageView.class);
    target.orderAddress = finder.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
    // Photo slots are bound in groups: an ImageView, a delete ImageView and a RelativeLayout with
    // the same name stem. Single TextViews such as leftFornt are bound between these groups under
    // their own ids.
    target.carLeftFornt = finder.findRequiredViewAsType(source, R.id.car_left_fornt, "field 'carLeftFornt'", ImageView.class);
    target.deleteLeftFornt = finder.findRequiredViewAsType(source, R.id.delete_left_fornt, "field 'deleteLeftFornt'", ImageView.class);
    target.rllCarLeftFornt = finder.findRequiredViewAsType(source, R.id.rll_car_left_fornt, "field 'rllCarLeftFornt'", RelativeLayout.class);
    target.startService = finder.findRequiredViewAsType(source, R.id.start_service, "field 'startService'", TextView.class);
    target.rlFinsh = finder.findRequiredViewAsType(source, R.id.rl_finsh, "field 'rlFinsh'", LinearLayout.class);
    target.leftFornt = finder.findRequiredViewAsType(source, R.id.left_fornt, "field 'leftFornt'", TextView.class);
    // Stems within one group do not always match, for example carRightFront with deleteRightFornt,
    // or carLeftReal with deleteRleftReal. Each field name and id must therefore be copied exactly
    // as written, not derived from a neighbouring name.
    target.carRightRear = finder.findRequiredViewAsType(source, R.id.car_right_rear, "field 'carRightRear'", ImageView.class);
    target.deleteRightRear = finder.findRequiredViewAsType(source, R.id.delete_right_rear, "field 'deleteRightRear'", ImageView.class);
    target.rllCarRightRear = finder.findRequiredViewAsType(source, R.id.rll_car_right_rear, "field 'rllCarRightRear'", RelativeLayout.class);
    target.rightRear = finder.findRequiredViewAsType(source, R.id.right_rear, "field 'rightRear'", TextView.class);
    target.rightFornt = finder.findRequiredViewAsType(source, R.id.right_fornt, "field 'rightFornt'", TextView.class);
    target.carRightFront = finder.findRequiredViewAsType(source, R.id.car_right_front, "field 'carRightFront'", ImageView.class);
    target.deleteRightFornt = finder.findRequiredViewAsType(source, R.id.delete_right_fornt, "field 'deleteRightFornt'", ImageView.class);
    target.rllCarRightFront = finder.findRequiredViewAsType(source, R.id.rll_car_right_front, "field 'rllCarRightFront'", RelativeLayout.class);
    target.leftRear = finder.findRequiredViewAsType(source, R.id.left_rear, "field 'leftRear'", TextView.class);
    target.carLeftReal = finder.findRequiredViewAsType(source, R.id.car_left_real, "field 'carLeftReal'", ImageView.class);
    target.deleteRleftReal = finder.findRequiredViewAsType(source, R.id.delete_rleft_real, "field 'deleteRleftReal'", ImageView.class);
    target.rllCarLeftReal = finder.findRequiredViewAsType(source, R.id.rll_car_left_real, "field 'rllCarLeftReal'", RelativeLayout.class);
    target.carMeter = finder.findRequiredViewAsType(source, R.id.car_meter, "field 'carMeter'", ImageView.class);
    target.deleteMeter = finder.findRequiredViewAsType(source, R.id.delete_meter, "field 'deleteMeter'", ImageView.class);
    target.rllCarMeter = finder.findRequiredViewAsType(source, R.id.rll_car_meter, "field 'rllCarMeter'", RelativeLayout.class);
    target.yibiao = finder.findRequiredViewAsType(source, R.id.yibiao, "field 'yibiao'", TextView.class);
    target.carTrunk = finder.findRequiredViewAsType(source, R.id.car_trunk, "field 'carTrunk'", ImageView.class);
    target.deleteTrunk = finder.findRequiredViewAsType(source, R.id.delete_trunk, "field 'deleteTrunk'", ImageView.class);
    target.rllCarTrunk = finder.findRequiredViewAsType(source, R.id.rll_car_trunk, "field 'rllCarTrunk'", RelativeLayout.class);
    target.houbei = finder.findRequiredViewAsType(source, R.id.houbei, "field 'houbei'", TextView.class);
    // The remaining slots repeat the image, delete image and RelativeLayout group, using the stems
    // other, other2, other3 and other4.
    target.carOther = finder.findRequiredViewAsType(source, R.id.car_other, "field 'carOther'", ImageView.class);
    target.deleteOther = finder.findRequiredViewAsType(source, R.id.delete_other, "field 'deleteOther'", ImageView.class);
    target.rllOther = finder.findRequiredViewAsType(source, R.id.rll_other, "field 'rllOther'", RelativeLayout.class);
    target.carOther2 = finder.findRequiredViewAsType(source, R.id.car_other2, "field 'carOther2'", ImageView.class);
    target.deleteOther2 = finder.findRequiredViewAsType(source, R.id.delete_other2, "field 'deleteOther2'", ImageView.class);
    target.rllOther2 = finder.findRequiredViewAsType(source, R.id.rll_other2, "field 'rllOther2'", RelativeLayout.class);
    target.carOther3 = finder.findRequiredViewAsType(source, R.id.car_other3, "field 'carOther3'", ImageView.class);
    target.deleteOther3 = finder.findRequiredViewAsType(source, R.id.delete_other3, "field 'deleteOther3'", ImageView.class);
    target.rllOther3 = finder.findRequiredViewAsType(source, R.id.rll_other3, "field 'rllOther3'", RelativeLayout.class);
    target.carOther4 = finder.findRequiredViewAsType(source, R.id.car_other4, "field 'carOther4'", ImageView.class);
    target.deleteOther4 = finder.findRequiredViewAsType(source, R.id.delete_other4, "field 'deleteOther4'", ImageView.class);
    target.rllOther4 = finder.findRequiredViewAsType(source, R.id.rll_other4, "field 'rllOther4'", RelativeLayout.class);
    // The field name naviToEndBtn differs from its id navi_to_end, and the description string uses
    // the field name, so error messages point to the Java field.
    target.naviToEndBtn = finder.findRequiredViewAsType(source, R.id.navi_to_end, "field 'naviToEndBtn'", Button.class);
  }

  /**
   * Must be called at most once, after construction; afterwards the activity holds none of the
   * bound views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind(), so a repeated call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Mirrors the constructor's assignments. A field added there needs a matching null here, or
    // the activity keeps that view reachable after unbinding.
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
    // These EditText-typed fields are cleared the same way as the TextView ones; only the
    // reference is dropped, not any typed content.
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
    // The photo-slot groups and their labels are cleared in the same order they were bound.
    target.carLeftFornt = null;
    target.deleteLeftFornt = null;
    target.rllCarLeftFornt = null;
    target.startService = null;
    target.rlFinsh = null;
    target.leftFornt = null;
    target.carRightRear = null;
    target.deleteRightRear = null;
    target.rllCarRightRear = null;
    target.rightRear = null;
    target.rightFornt = null;
    target.carRightFront = null;
    target.deleteRightFornt = null;
    target.rllCarRightFront = null;
    target.leftRear = null;
    target.carLeftReal = null;
    target.deleteRleftReal = null;
    target.rllCarLeftReal = null;
    target.carMeter = null;
    target.deleteMeter = null;
    target.rllCarMeter = null;
    target.yibiao = null;
    target.carTrunk = null;
    target.deleteTrunk = null;
    target.rllCarTrunk = null;
    target.houbei = null;
    target.carOther = null;
    target.deleteOther = null;
    target.rllOther = null;
    target.carOther2 = null;
    target.deleteOther2 = null;
    target.rllOther2 = null;
    target.carOther3 = null;
    target.deleteOther3 = null;
    target.rllOther3 = null;
    target.carOther4 = null;
    target.deleteOther4 = null;
    target.rllOther4 = null;
    // The Button is cleared last among the fields, just as it is bound last in the constructor.
    target.naviToEndBtn = null;

    // Cleared only after every field, so a later unbind() is caught by the check above.
    this.target = null;
  }
}
