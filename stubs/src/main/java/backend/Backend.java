/*
 * Stand-in for the app's backend (its server can't be had): a small HTTP server on this machine
 * that answers the web-service paths of net/ServiceUrl from the data it keeps (BackendState), in
 * the text shapes the app's parsing code reads. One endpoint per path, looked up by the path's
 * last part, case and surrounding blanks ignored, as the paths in ServiceUrl vary in both.
 * Run alone with main, or in-process with start(port) / stop().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {

    /** One path's answer: from the posted form (and query) fields to the reply text. */
    public interface Endpoint {
        String answer(Map<String, String> form);
    }

    /** The folder of the web-service paths, lower case. */
    private static final String SERVICE = "/webservice/ws_sjpa.asmx/";

    private final BackendState state;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private ExecutorService executor;
    /** The URL the server answers at, once started. */
    private String baseUrl;

    public Backend(BackendState state) {
        this.state = state;
        on("GetUserInfo", this::login);
        on("UploadMobileInfo", this::uploadMobileInfo);
        on("GetAppVer", this::appVersion);
        on("UserLogout", this::logout);
        on("GetDriverNewMessageList", this::newMessages);
    }

    /** Answers the path whose last part is method (e.g. "GetUserInfo") with the endpoint. */
    public void on(String method, Endpoint endpoint) {
        endpoints.put(method.trim().toLowerCase(Locale.ROOT), endpoint);
    }

    /** Starts serving on localhost at port (0 for a free one); returns the base URL for "service". */
    public synchronized String start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://localhost:" + server.getAddress().getPort();
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Runs the server alone: args[0] is the port (default: a free one); prints the base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String url = new Backend(BackendState.seeded()).start(port);
        System.out.println("Backend stand-in serving at " + url);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").trim().toLowerCase(Locale.ROOT);
            Endpoint endpoint = path.startsWith(SERVICE) ? endpoints.get(path.substring(SERVICE.length()).trim()) : null;
            if (endpoint == null || !"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 404, "no such service: " + exchange.getRequestMethod() + " " + path);
                return;
            }
            Map<String, String> form = fields(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form.putAll(fields(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            reply(exchange, 200, endpoint.answer(form));
        } catch (RuntimeException e) {
            reply(exchange, 500, String.valueOf(e));
        }
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The fields of a URL-encoded text (a form body or a query). */
    private static Map<String, String> fields(String encoded) throws UnsupportedEncodingException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    /** A yes/no answer as the app reads it: {"result":"true" or "false","message":...}. */
    private String outcome(boolean ok, String message) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("result", String.valueOf(ok));
        answer.put("message", message);
        return gson.toJson(answer);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** GetUserInfo (userName, pwd, IMEI): a one-element array with the driver's record, or a refusal. */
    private String login(Map<String, String> form) {
        String userName = form.getOrDefault("userName", "");
        if (userName.isEmpty() || form.getOrDefault("pwd", "").isEmpty()) {
            return outcome(false, "请输入账号和密码");
        }
        if (state.driverByUserName(userName) == null) {
            return outcome(false, "账号不存在");
        }
        Map<String, String> driver = state.login(userName, form.get("pwd"), form.getOrDefault("IMEI", ""), now());
        if (driver == null) {
            return outcome(false, "密码错误");
        }
        driver.remove("UserPas");
        return gson.toJson(new Object[]{driver});
    }

    /** UploadMobileInfo (UserSysCode, UserType, IMEI, BrandAndModel, SystemName, SystemVer). */
    private String uploadMobileInfo(Map<String, String> form) {
        boolean kept = state.uploadMobile(form.get("UserSysCode"), form);
        return outcome(kept, kept ? "上传成功" : "账号不存在");
    }

    /** GetAppVer (ver, systemtype, appname): "true" with the download url when ver is older. */
    private String appVersion(Map<String, String> form) {
        String latest = state.latestVersion(form.getOrDefault("systemtype", ""));
        boolean older = latest != null && compareVersions(form.getOrDefault("ver", ""), latest) < 0;
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("result", String.valueOf(older));
        answer.put("message", latest == null ? "没有该系统的版本" : older ? "发现新版本 " + latest + "，请更新" : "已是最新版本");
        answer.put("url", older ? baseUrl + state.downloadPath(form.get("systemtype")) : "");
        return gson.toJson(answer);
    }

    /** Compares dotted versions number by number; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(number(x, i), number(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** UserLogout (driverSysCode, imei): ends the device's login. */
    private String logout(Map<String, String> form) {
        boolean out = state.logout(form.get("driverSysCode"), form.get("imei"));
        return outcome(out, out ? "已退出登录" : "该设备未登录");
    }

    /** GetDriverNewMessageList (driverSysCode, imei): the driver's unread messages as an array. */
    private String newMessages(Map<String, String> form) {
        List<Map<String, String>> unread = state.unreadMessages(form.get("driverSysCode"));
        return gson.toJson(unread);
    }
}
