/*
 * Checks two behaviours of NotificationService under Robolectric. Each start command opens
 * JPOrderActivity. A Messenger over the service's binder sends a text plus a PendingIntent, and
 * the answer comes back as a broadcast through that PendingIntent, carrying the text's length.
 */
package com.jalmetec.fsdesignateddrive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.jalmetec.fsdesignateddrive.activity.JPOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the request the bound service reads: what 0x1234, the text as obj, and the reply
     * PendingIntent under "receiver" in its data Bundle.
     */
    private static Message count(String text, PendingIntent receiver) {
        Message msg = Message.obtain(null, 0x1234, text);
        Bundle data = new Bundle();
        data.putParcelable("receiver", receiver);
        msg.setData(data);
        return msg;
    }

    /** Each start opens JPOrderActivity; a bound client's 0x1234 text is answered with its length. */
    @Test
    public void startOpensOrderScreenAndMessageIsAnsweredWithCharacterCount() throws RemoteException {
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
        service.startCommand(0, 1);
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // start sees only that start's intent.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(JPOrderActivity.class.getName(), open.getComponent().getClassName());
        // A bare start command carries no alert, so the extra is expected to be the empty string.
        assertEquals("", open.getStringExtra(JPushInterface.EXTRA_ALERT));
        service.startCommand(0, 2);
        assertEquals(JPOrderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Messenger messenger = new Messenger(service.get().onBind(new Intent()));
        // FLAG_MUTABLE lets the service fill the CHARNUM extra into the broadcast when it sends
        // the PendingIntent.
        PendingIntent reply = PendingIntent.getBroadcast(app, 0, new Intent("count"), PendingIntent.FLAG_MUTABLE);
        messenger.send(count("代驾abc", reply));
        // Messenger.send only queues the message, so the main looper must run before any broadcast
        // exists.
        ShadowLooper.idleMainLooper();
        // "代驾abc" is 2 + 3 = 5 chars; the -1 default would show a broadcast without CHARNUM.
        assertEquals(5, shadowOf(app).getBroadcastIntents().get(0).getIntExtra("CHARNUM", -1));
    }

    /** A cancelled receiver gets no answer, and the service goes on. */
    @Test
    public void cancelledReceiverGetsNoAnswer() throws RemoteException {
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
        Messenger messenger = new Messenger(service.get().onBind(new Intent()));
        PendingIntent reply = PendingIntent.getBroadcast(app, 0, new Intent("count"), PendingIntent.FLAG_MUTABLE);
        // Cancelling before the send means the service's send on this PendingIntent fails.
        reply.cancel();
        messenger.send(count("abc", reply));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
