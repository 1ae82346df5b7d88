/*
 * Robolectric tests of OkGoGo against a local HttpServer on a free loopback port. The "/ok"
 * context answers "done" with status 200. The root context answers every other path with 500 and
 * no body. Each test polls for up to 500 rounds of 10 ms, idling the main looper between rounds so
 * callbacks posted to the main thread run. One test checks that an HTTP error reaches the callback
 * as FAIL with the request code kept. The other checks the order of progress reports and the final
 * answer.
 */
package com.jalmetec.fsdesignateddrive.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalmetec.fsdesignateddrive.net.ServiceUrl;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OkGoGoTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.createContext("/ok", exchange -> {
            byte[] answer = "done".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The app's own jobs take the success path; an HTTP error reaches the callback as FAIL. */
    @Test
    public void serverErrorComesBackAsFail() throws Exception {
        final Object[] result = new Object[3];
        // The logout URL is not under "/ok", so the root context answers it and the callback must
        // get FAIL, request code 7 and content mentioning 500.
        OkGoGo.getInstance().Post(base + ServiceUrl.UserLogout, new HashMap<>(), 7, (code, requestCode, content) -> {
            result[0] = code;
            result[1] = requestCode;
            result[2] = content;
        });
        // Stops as soon as the callback has set a code, or after about 5 seconds.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(OkGoGo.getInstance().FAIL, result[0]);
        assertEquals(7, result[1]);
        assertTrue(String.valueOf(result[2]).contains("500"));
    }

    /** Upload progress carries its percent; only the server's answer comes with progress 0. */
    @Test
    public void progressReportsCarryThePercentAndTheAnswerComesLast() throws Exception {
        final List<String> calls = new ArrayList<>();
        HashMap<String, String> form = new HashMap<>();
        form.put("photo", "abcdef");
        OkGoGo.getInstance().PostProgress(base + "/ok", form, 3, (code, progress, requestCode, content) -> calls.add(progress + ":" + content));
        for (int i = 0; i < 500 && !calls.contains("0:done"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server's answer must be the last call, reported with progress 0. At least one
        // progress report must come before it, and none of them may have progress 0.
        assertEquals("0:done", calls.remove(calls.size() - 1));
        assertFalse(calls.isEmpty());
        for (String report : calls) {
            assertFalse(report, report.startsWith("0:"));
        }
    }
}
