package com.jalmetec.fsdesignateddrive.http;

import static org.junit.Assert.assertEquals;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class OkGoGoTest {

    private HttpServer server;
    private String base;
    private final String[] got = new String[2];

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            got[0] = exchange.getRequestURI().getPath();
            got[1] = URLDecoder.decode(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), "UTF-8");
            int status = got[0].endsWith("GetUserInfo") ? 200 : 500;
            byte[] out = ("echo:" + got[1]).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private Object[] post(String path, HashMap<String, String> form) throws InterruptedException {
        final Object[] result = new Object[3];
        OkGoGo.getInstance().Post(base + path, form, 7, (code, requestCode, content) -> {
            result[0] = code;
            result[1] = requestCode;
            result[2] = content;
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void postReachesThePathAndHandsBackTheBody() throws Exception {
        HashMap<String, String> form = new HashMap<>();
        form.put("userName", "driver");
        Object[] result = post(ServiceUrl.login, form);
        assertEquals("/webservice/WS_SJPA.asmx/GetUserInfo", got[0]);
        assertEquals(OkGoGo.getInstance().SUCCESS, result[0]);
        assertEquals(7, result[1]);
        assertEquals("echo:userName=driver", result[2]);
    }

    @Test
    public void serverErrorComesBackAsFail() throws Exception {
        Object[] result = post(ServiceUrl.UserLogout, new HashMap<>());
        assertEquals(OkGoGo.getInstance().FAIL, result[0]);
        assertTrue(String.valueOf(result[2]).contains("500"));
    }
}
