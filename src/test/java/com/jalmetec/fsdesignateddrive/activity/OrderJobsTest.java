/*
 * Each test opens an order screen with an OrderSysCode extra and drives it by clicks or confirmed
 * dialogs. It then checks two things: the next screen started and the order's columns read back
 * from host.state. The helpers share one sequence: open builds and resumes a screen, confirm waits
 * for the latest dialog, optionally fills its et_msg field and presses btn_pos, next pops the next
 * started activity, and toast waits for an exact toast text. Some tests first reshape an order
 * with host.state.move, update, dispatch or pay, and those calls must come before the screen is
 * opened or clicked.
 */
package com.jalmetec.fsdesignateddrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalmetec.fsdesignateddrive.AppHost;
import com.jalmetec.fsdesignateddrive.R;
import com.jalmetec.fsdesignateddrive.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

/** The driver's order jobs against the backend stand-in: offer, pickup, car, payment, hand-over list. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Robolectric's application, used for intents, SPUtils and the started-activity record that
     * next reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;

    @Before
    public void start() throws Exception {
        // start and signIn are chained, so every test runs with a signed-in driver against a
        // freshly started host.
        host = new AppHost().start(app).signIn(app);
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * The intent names the screen class itself, and setup() runs it to resumed before it is
     * returned.
     */
    private <T extends Activity> T open(Class<T> screen, String order) {
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("OrderSysCode", order)).setup().get();
    }

    /**
     * Reads one column of the order's row as a string; a column missing from the map gives null.
     */
    private String state(String order, String column) {
        return host.state.orderByCode(order).get(column);
    }

    /**
     * Only the latest toast counts, so a test that expects the same text twice must cause a new
     * toast each time.
     */
    private static boolean toast(String text) {
        return AppHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The dialog on show, its field filled with text (when given), confirmed. */
    private static void confirm(String text) {
        // The wait covers dialogs that open after data loads; the dialog must be both present and
        // showing.
        assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passing null leaves dialogs without an et_msg field untouched; passing "" clears the
        // field, as refusedPaymentNeedsAReason does.
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.et_msg)).setText(text);
        }
        // The positive button confirms; the tests do not use the negative button of these dialogs.
        dialog.findViewById(R.id.btn_pos).performClick();
    }

    /** The next screen the app starts. */
    private Intent next() {
        // A one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the next[0] != null check stops
        // a second poll from popping a further intent; if the wait gives up, null is returned.
        AppHost.waitUntil(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void offeredOrderIsAcceptedOrRefused() {
        YesOrNoOrderActivity offer = open(YesOrNoOrderActivity.class, "DJ2026121401");
        // Waiting for the start address shows that the offer has loaded before it is accepted.
        assertTrue(AppHost.waitUntil(() -> "佛山市禅城区祖庙路21号".equals(offer.start.getText().toString())));
        offer.rlYes.performClick();
        confirm(null);
        assertEquals(ArrivalDepartureActivity.class.getName(), next().getComponent().getClassName());
        // Accepting opens the pickup screen and moves the order to state "5".
        assertEquals("5", state("DJ2026121401", "OrderState"));

        // A second order is dispatched to the same driver, so the refusal has its own order to act
        // on.
        host.state.dispatch("DJ2026121412", "D20190001", "2026-12-14 09:00:00");
        YesOrNoOrderActivity other = open(YesOrNoOrderActivity.class, "DJ2026121412");
        other.rlNo.performClick();
        confirm(null);
        assertTrue(toast("- 拒接成功 -"));
        // Refusing returns the order to state "0" and empties its DriverSysCode.
        assertEquals("0", state("DJ2026121412", "OrderState"));
        assertEquals("", state("DJ2026121412", "DriverSysCode"));
    }

    @Test
    public void pushedOfferOpensTheOrderOrIsRefused() {
        JPOrderActivity push = open(JPOrderActivity.class, "DJ2026121401");
        // ok only opens the offer screen for the same order; the state changes happen there.
        push.ok.performClick();
        Intent offer = next();
        assertEquals(YesOrNoOrderActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("DJ2026121401", offer.getStringExtra("OrderSysCode"));

        // A second push screen for the same order is needed because the first one has already been
        // used.
        JPOrderActivity again = open(JPOrderActivity.class, "DJ2026121401");
        again.no.performClick();
        assertTrue(AppHost.waitUntil(again::isFinishing));
        assertEquals("0", state("DJ2026121401", "OrderState"));
    }

    @Test
    public void pickupChecksTheVinThenArrives() {
        ArrivalDepartureActivity pickup = open(ArrivalDepartureActivity.class, "DJ2026121302");
        pickup.llArrive.performClick();
        // A wrong VIN shows an error toast and keeps state "5"; the later "012345" moves it to "7"
        // and opens NewOrderActivity.
        confirm("999999");
        assertTrue(toast("车架号不正确，请重新输入"));
        assertEquals("5", state("DJ2026121302", "OrderState"));
        pickup.llArrive.performClick();
        confirm("012345");
        assertEquals(NewOrderActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("7", state("DJ2026121302", "OrderState"));
    }

    @Test
    public void carWithoutVinAsksInTheArrivalDialog() {
        // With CarVIN emptied, the arrival dialog only asks for confirmation, so confirm(null)
        // enters nothing.
        host.state.update("DJ2026121302", "D20190001", Collections.singletonMap("CarVIN", ""));
        ArrivalDepartureActivity pickup = open(ArrivalDepartureActivity.class, "DJ2026121302");
        pickup.llArrive.performClick();
        // The wait checks for txt_msg because a dialog from an earlier step could still be the
        // latest one.
        assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null));
        assertEquals("确认执行订单操作?", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
        confirm(null);
        assertTrue(AppHost.waitUntil(() -> "7".equals(state("DJ2026121302", "OrderState"))));
    }

    @Test
    public void unknownOrderSaysItsDataIsEmpty() {
        // An unknown order code must give the empty-data toast and close the progress dialog.
        NewOrderActivity car = open(NewOrderActivity.class, "DJ0000000000");
        assertTrue(toast("- 数据为空 -"));
        assertFalse(car.colaProgress2.isShowing());
    }

    @Test
    public void carPhotosAreUploadedBeforeDriving() throws Exception {
        // VinChecked is "1", so the screen goes straight to the photo step.
        host.state.move("DJ2026121302", "D20190001", "7", Collections.singletonMap("VinChecked", "1"), "5");
        NewOrderActivity car = open(NewOrderActivity.class, "DJ2026121302");
        // isUpImgBoolean "1" is the condition under which startService asks for photos below.
        assertTrue(AppHost.waitUntil(() -> car.list != null && !car.list.isEmpty() && "1".equals(car.isUpImgBoolean)));
        // The first click comes before any photo, so it only asks for the first slot.
        car.startService.performClick();
        assertTrue(toast("请拍摄车辆左前方的照片"));

        // each slot's camera shot, as the camera hands it back (taking it is the photo screens' part)
        Field where = NewOrderActivity.class.getDeclaredField("where");
        where.setAccessible(true);
        // One 40 by 30 bitmap is reused and written as a fresh JPEG file for each slot.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The six slot names are the values the screen's private where field takes, written
        // exactly as they stand.
        for (String slot : new String[]{"carLeftFornt", "carRightRear", "carRightFront", "carLeftReal", "carMeter", "carTrunk"}) {
            where.set(car, slot);
            car.capturePath = new File(app.getCacheDir(), slot + ".jpg").getPath();
            try (FileOutputStream out = new FileOutputStream(car.capturePath)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // 10010 is the camera request code; data is null because the photo is already at
            // capturePath.
            car.onActivityResult(10010, Activity.RESULT_OK, null);
        }
        // All six images must be recorded and upLoad set before the second click can start the
        // trip.
        assertTrue(AppHost.waitUntil(() -> host.state.images("DJ2026121302").size() == 6 && car.upLoad));
        car.startService.performClick();
        assertTrue(AppHost.waitUntil(car::isFinishing));
        // Starting the trip finishes the screen and moves the order to state "2".
        assertEquals("2", state("DJ2026121302", "OrderState"));
    }

    @Test
    public void carQrMustBeScannedBeforeTheOrderShows() {
        // Without CarChecked the screen stays on the QR prompt title.
        host.state.move("DJ2026121401", "D20190001", "7", Collections.emptyMap(), "1");
        NewOrderActivity car = open(NewOrderActivity.class, "DJ2026121401");
        assertTrue(AppHost.waitUntil(() -> "请扫描接车二维码".equals(car.myTitle.getText().toString())));
        // CarChecked is set before the scan click, so the check made by btQr passes and the order
        // details title appears.
        host.state.update("DJ2026121401", "D20190001", Collections.singletonMap("CarChecked", "1"));
        car.btQr.performClick();
        assertTrue(AppHost.waitUntil(() -> "订单详情".equals(car.myTitle.getText().toString())));
        car.startService.performClick();
        assertTrue(AppHost.waitUntil(() -> "2".equals(state("DJ2026121401", "OrderState"))));
    }

    @Test
    public void finishedTripIsPaidThroughTheQrCode() {
        OrderFinishActivity trip = open(OrderFinishActivity.class, "DJ2026121403");
        // The trip must be loaded before the finish click can act on it.
        assertTrue(AppHost.waitUntil(() -> trip.order != null));
        trip.rlFinsh.performClick();
        Intent pay = next();
        // Finishing moves the order to state "3" and passes a payment link ending in this order's
        // code as qrContent.
        assertEquals("3", state("DJ2026121403", "OrderState"));
        assertTrue(pay.getStringExtra("qrContent").endsWith("/pay?orderSysCode=DJ2026121403"));

        OrderPayActivity screen = Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
        assertTrue(((BitmapDrawable) screen.ivQr.getDrawable()).getBitmap() != null);
        // Before host.state.pay, the check gives the no-payment toast; after it, the same button
        // opens OrderPayFinishActivity.
        screen.btOk.performClick();
        assertTrue(toast("- 暂未收到支付信息 -"));
        host.state.pay("DJ2026121403", "2026-12-14 10:00:00");
        screen.btOk.performClick();
        assertEquals(OrderPayFinishActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void refusedPaymentNeedsAReason() {
        // State "3" with PayState "0" is the unpaid state in which refusing is allowed.
        host.state.move("DJ2026121403", "D20190001", "3", Collections.singletonMap("PayState", "0"), "2");
        // Any non-empty qrContent is enough here; only the refusal path is tested.
        Intent pay = new Intent(app, OrderPayActivity.class).putExtra("qrContent", "x").putExtra("orderCode", "DJ2026121403");
        OrderPayActivity screen = Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
        screen.btRefuse.performClick();
        // An empty reason is rejected with a toast and the dialog stays open, so the next confirm
        // reuses it.
        confirm("");
        assertTrue(toast("- 请输入拒绝原因 -"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirm("客户不在现场");
        assertEquals(OrderPayFinishActivity.class.getName(), next().getComponent().getClassName());
        // The refusal stores PayState "2" together with the reason text.
        assertEquals("2", state("DJ2026121403", "PayState"));
        assertEquals("客户不在现场", state("DJ2026121403", "RefusePayReason"));
    }

    @Test
    public void qrListShowsEachCarsCode() {
        QrListActivity list = Robolectric.buildActivity(QrListActivity.class).setup().get();
        ListView rows = list.findViewById(android.R.id.list);
        // The list loads after the screen is built; the signed-in driver has two rows.
        assertTrue(AppHost.waitUntil(() -> rows.getCount() == 2));
        // performItemClick with a null view still calls the item click listener for position 0.
        rows.performItemClick(null, 0, 0);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        // The QR dialog's first content child is expected to be an ImageView that holds the code.
        assertTrue(((ImageView) ((android.view.ViewGroup) qr.findViewById(android.R.id.content)).getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void serverErrorsAndEmptyListsAreToldToTheDriver() {
        // This driver code has no orders, so the list stays empty and the no-orders toast shows.
        SPUtils.put(app, "driverSyscode", "D20200003");
        MyOrderActivity none = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(app, MyOrderActivity.class).putExtra("title", "历史订单")).setup().get();
        assertTrue(toast("- 当前没有订单 -"));
        assertEquals(0, none.contentView.getCount());

        SPUtils.put(app, "driverSyscode", "D20190001");
        // Every GetOrderDetails call now throws, which the screen reports as a server error toast.
        host.backend.on("GetOrderDetails", form -> { throw new IllegalStateException("down"); });
        open(OrderDetailsActivity.class, "DJ2026120509");
        assertTrue(toast("- 服务器异常 -"));
        // The row is read before the click, so the later check shows that the refused finish
        // changed nothing.
        Map<String, String> before = host.state.orderByCode("DJ2026121302");
        OrderFinishActivity trip = open(OrderFinishActivity.class, "DJ2026121302");
        trip.rlFinsh.performClick();
        assertTrue(toast("订单状态不允许此操作"));
        assertEquals(before.get("OrderState"), state("DJ2026121302", "OrderState"));
    }
}
