/*
 * Checks that the pay screen turns its qrContent into a scannable QR image and rejects empty
 * content. open goes through startOrderPayActivity from a plain activity, takes the intent that
 * helper started and builds the pay screen from it, so the intent's extras match what the helper
 * writes. Native graphics mode is needed so the bitmap's pixels can be read back and decoded with
 * ZXing.
 */
package com.jalmetec.fsdesignateddrive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalmetec.fsdesignateddrive.utils.qr.QRCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderPayActivityTest {

    private OrderPayActivity open(String qrContent) {
        Activity finish = Robolectric.buildActivity(Activity.class).setup().get();
        OrderPayActivity.startOrderPayActivity(finish, qrContent, "DJ2026121403", "R-1");
        Intent started = shadowOf(finish).getNextStartedActivity();
        return Robolectric.buildActivity(OrderPayActivity.class, started).setup().get();
    }

    @Test
    public void paymentQrCodeReadsBackAsItsContent() throws Exception {
        // The content mixes a URL, an ampersand and non-ASCII text, so the round trip also covers
        // encoding.
        String content = "http://localhost:8080/pay?orderSysCode=DJ2026121403&金额=280";
        Bitmap qr = ((BitmapDrawable) open(content).ivQr.getDrawable()).getBitmap();
        // Pixels are copied out row by row, then binarised and decoded exactly as a scanner would
        // read the image.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(content, new QRCodeReader().decode(scanned).getText());
        // The encoded bitmap is expected to be 200 pixels wide.
        assertEquals(200, qr.getWidth());
    }

    @Test
    public void withoutContentThereIsNoCode() {
        OrderPayActivity pay = open("");
        // Empty content makes the screen finish with a toast, leaving ivQr a BitmapDrawable whose
        // bitmap is null.
        assertTrue(pay.isFinishing());
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertNull(((BitmapDrawable) pay.ivQr.getDrawable()).getBitmap());
        // createQRCodeBitmap gives null for null content and for a size of 0.
        assertNull(QRCodeUtil.createQRCodeBitmap(null, 200));
        assertNull(QRCodeUtil.createQRCodeBitmap("x", 0));
    }
}
