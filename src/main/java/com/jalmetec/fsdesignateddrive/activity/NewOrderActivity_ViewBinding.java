/*
 * Binds the views of an Android layout to fields of a NewOrderActivity and later clears them
 * again, using Butter Knife's Unbinder contract. The constructor looks up every view by resource
 * id through the supplied Finder and assigns it to the matching field on the target. unbind() sets
 * those same fields back to null and drops the binder's own reference. The two methods must run in
 * that order, once each: unbind() throws if called a second time.
 */
package com.jalmetec.fsdesignateddrive.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalmetec.fsdesignateddrive.R;

/**
 * Holds the one activity whose fields it fills, typed as T so subclasses of NewOrderActivity can
 * share the same binder.
 */
public class NewOrderActivity_ViewBinding<T extends NewOrderActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind() runs; unbind() uses a null value here to detect that
   * bindings were already cleared.
   */
  protected T target;

  /**
   * The Finder decides how views are searched for inside source, so the same code serves whatever
   * kind of source object the Finder supports. Lookups run in order, and if one fails the
   * constructor throws, so no binder is returned and fields already assigned keep their views.
   */
  public NewOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup throws if no view with this id exists in source or the view is not an
    // ImageView; the quoted text only names the field in that error message.
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.myTitle = finder.findRequiredViewAsType(source, R.id.my_title, "field 'myTitle'", TextView.class);
    target.myPhone = finder.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", TextView.class);
    // Lines from here to the trunk entry come in pairs: an ImageView for a car photo slot and the
    // RelativeLayout with the matching rll_ id. Both must exist in the layout, because none of
    // these lookups is optional.
    target.carLeftFornt = finder.findRequiredViewAsType(source, R.id.car_left_fornt, "field 'carLeftFornt'", ImageView.class);
    target.rllcarLeftFornt = finder.findRequiredViewAsType(source, R.id.rll_car_left_fornt, "field 'rllcarLeftFornt'", RelativeLayout.class);
    target.carRightRear = finder.findRequiredViewAsType(source, R.id.car_right_rear, "field 'carRightRear'", ImageView.class);
    target.rllCarRightRear = finder.findRequiredViewAsType(source, R.id.rll_car_right_rear, "field 'rllCarRightRear'", RelativeLayout.class);
    target.carRightFront = finder.findRequiredViewAsType(source, R.id.car_right_front, "field 'carRightFront'", ImageView.class);
    target.rllCarRightFront = finder.findRequiredViewAsType(source, R.id.rll_car_right_front, "field 'rllCarRightFront'", RelativeLayout.class);
    target.carLeftReal = finder.findRequiredViewAsType(source, R.id.car_left_real, "field 'carLeftReal'", ImageView.class);
    target.rllCarLeftReal = finder.findRequiredViewAsType(source, R.id.rll_car_left_real, "field 'rllCarLeftReal'", RelativeLayout.class);
    target.carMeter = finder.findRequiredViewAsType(source, R.id.car_meter, "field 'carMeter'", ImageView.class);
    target.rllCarMeter = finder.findRequiredViewAsType(source, R.id.rll_car_meter, "field 'rllCarMeter'", RelativeLayout.class);
    target.carTrunk = finder.findRequiredViewAsType(source, R.id.car_trunk, "field 'carTrunk'", ImageView.class);
    target.rllCarTrunk = finder.findRequiredViewAsType(source, R.id.rll_car_trunk, "field 'rllCarTrunk'", RelativeLayout.class);
    // One delete ImageView for each of the six fixed photo slots bound above. Each id must match
    // the layout exactly, including spellings such as fornt and rleft_real.
    target.deleteLeftFornt = finder.findRequiredViewAsType(source, R.id.delete_left_fornt, "field 'deleteLeftFornt'", ImageView.class);
    target.deleteRightRear = finder.findRequiredViewAsType(source, R.id.delete_right_rear, "field 'deleteRightRear'", ImageView.class);
    target.deleteRightFornt = finder.findRequiredViewAsType(source, R.id.delete_right_fornt, "field 'deleteRightFornt'", ImageView.class);
    target.deleteRleftReal = finder.findRequiredViewAsType(source, R.id.delete_rleft_real, "field 'deleteRleftReal'", ImageView.class);
    target.deleteMeter = finder.findRequiredViewAsType(source, R.id.delete_meter, "field 'deleteMeter'", ImageView.class);
    target.deleteTrunk = finder.findRequiredViewAsType(source, R.id.delete_trunk, "field 'deleteTrunk'", ImageView.class);
    // Bound as ScrollView, so the view with this id must be a ScrollView or a subclass, not just
    // any scrolling container.
    target.scrollview = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.myUp = finder.findRequiredViewAsType(source, R.id.my_up, "field 'myUp'", TextView.class);
    // The four extra slots each bind three views: a car image, a delete icon and a RelativeLayout
    // container. The numbered ids 2 to 4 follow the same pattern as this first group.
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
    // Order detail fields are mostly TextViews; the two call entries below are ImageViews, so
    // swapping their view type in the layout would make the lookup throw.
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
    target.blueTimes = finder.findRequiredViewAsType(source, R.id.blue_times, "field 'blueTimes'", TextView.class);
    target.startAddress = finder.findRequiredViewAsType(source, R.id.start_address, "field 'startAddress'", TextView.class);
    target.finshAddress = finder.findRequiredViewAsType(source, R.id.finsh_address, "field 'finshAddress'", TextView.class);
    // The QR group binds an ImageView, a TextView used as the button and the LinearLayout that
    // contains them.
    target.ivQr = finder.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.btQr = finder.findRequiredViewAsType(source, R.id.bt_qr, "field 'btQr'", TextView.class);
    target.llQrcode = finder.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'llQrcode'", LinearLayout.class);
    // Despite the rl prefix this field is looked up as a LinearLayout, so the layout must declare
    // this id with a LinearLayout or a subclass.
    target.rlContent = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", LinearLayout.class);
    // Six TextViews whose ids mirror the six fixed photo slots above, from left front through to
    // the trunk.
    target.leftFornt = finder.findRequiredViewAsType(source, R.id.left_fornt, "field 'leftFornt'", TextView.class);
    target.rightRear = finder.findRequiredViewAsType(source, R.id.right_rear, "field 'rightRear'", TextView.class);
    target.rightFornt = finder.findRequiredViewAsType(source, R.id.right_fornt, "field 'rightFornt'", TextView.class);
    target.leftRear = finder.findRequiredViewAsType(source, R.id.left_rear, "field 'leftRear'", TextView.class);
    target.yibiao = finder.findRequiredViewAsType(source, R.id.yibiao, "field 'yibiao'", TextView.class);
    target.houbei = finder.findRequiredViewAsType(source, R.id.houbei, "field 'houbei'", TextView.class);
    // Last lookup; once it returns, every field the unbind method clears has been assigned.
    target.orderCarVin = finder.findRequiredViewAsType(source, R.id.order_car_vin, "field 'orderCarVin'", TextView.class);
  }

  /**
   * Must be called at most once per binder, after the constructor has completed.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so the null check and every assignment below use one value,
    // even though this.target is cleared at the end.
    T target = this.target;
    // A second call finds target null, because the end of this method clears it, and fails instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the activity's references to its views, so no bound field still
    // points at a view after unbind.
    target.back = null;
    target.myTitle = null;
    target.myPhone = null;
    target.carLeftFornt = null;
    target.rllcarLeftFornt = null;
    target.carRightRear = null;
    target.rllCarRightRear = null;
    target.carRightFront = null;
    target.rllCarRightFront = null;
    target.carLeftReal = null;
    target.rllCarLeftReal = null;
    target.carMeter = null;
    target.rllCarMeter = null;
    target.carTrunk = null;
    target.rllCarTrunk = null;
    target.deleteLeftFornt = null;
    target.deleteRightRear = null;
    target.deleteRightFornt = null;
    target.deleteRleftReal = null;
    target.deleteMeter = null;
    target.deleteTrunk = null;
    target.scrollview = null;
    target.myUp = null;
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
    // Order detail, service, QR and label fields are cleared in the same order the constructor
    // assigned them, one line per bound field.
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
    target.blueTimes = null;
    target.startAddress = null;
    target.finshAddress = null;
    target.ivQr = null;
    target.btQr = null;
    target.llQrcode = null;
    target.rlContent = null;
    target.leftFornt = null;
    target.rightRear = null;
    target.rightFornt = null;
    target.leftRear = null;
    target.yibiao = null;
    target.houbei = null;
    // This is the last view field; the binder's own reference is cleared next.
    target.orderCarVin = null;

    // Clearing the binder's reference lets the activity be collected even if the binder object is
    // still reachable, and makes a repeat call hit the check at the top.
    this.target = null;
  }
}
