/*
 * Stand-in for the navigation SDK's voice-pack server and its drive-score service (they can't be
 * had): a small HTTP server on this machine that keeps the packs it holds (details, bytes,
 * audition clips), the voice square, user groups, the user's own recordings with their publish
 * state, and the drive score, and answers the paths of HttpUrlManager from that state in the JSON
 * shapes the voice pages parse. Pack downloads go out in 4 KB pieces at a limited pace (like a
 * real link, so a download can be paused midway) and honour "Range: bytes=N-" so it can go on. start(port) serves on localhost and points the SDK's URLs (navisdk.url.base) at it.
 */
package voicepack;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoicePackServer {

    /** A pack the server holds. */
    public static class Pack {
        public final String id;
        public final String name;
        public final String description;
        public final byte[] bytes;
        public final boolean recommend;
        /** Recordings of the user (ids "4-"): produce status and publish state. */
        public int produceStatus = 4;
        public int published;

        public Pack(String id, String name, String description, byte[] bytes, boolean recommend) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.bytes = bytes;
            this.recommend = recommend;
        }
    }

    /** Cover and banner pictures: one 1x1 grey PNG. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGOYCQAAmwCarS5ItAAAAABJRU5ErkJggg==");

    private final Map<String, Pack> packs = new LinkedHashMap<>();
    private final Map<String, Pack> records = new LinkedHashMap<>();
    private int driveScore = 86;
    private HttpServer server;
    private String baseUrl;

    /** The server with a few packs: two official ones, the Cantonese pack (a zip) and one recording. */
    public static VoicePackServer seeded() {
        VoicePackServer s = new VoicePackServer();
        s.addPack(new Pack("2-100001", "温柔女声", "温柔的女声播报", bytes(64 * 1024, 1), true));
        s.addPack(new Pack("2-100002", "沉稳男声", "沉稳的男声播报", bytes(48 * 1024, 2), false));
        s.addPack(new Pack("2-204082", "粤语", "粤语播报", cantoneseZip(), false));
        s.addRecord(new Pack("4-300001", "我的声音", "我录制的语音", bytes(32 * 1024, 3), false));
        return s;
    }

    public synchronized void addPack(Pack pack) {
        packs.put(pack.id, pack);
    }

    public synchronized void addRecord(Pack pack) {
        records.put(pack.id, pack);
    }

    public synchronized Pack getRecord(String id) {
        return records.get(id);
    }

    public synchronized void setDriveScore(int score) {
        driveScore = score;
    }

    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://localhost:" + server.getAddress().getPort();
        System.setProperty("navisdk.url.base", baseUrl);
        return baseUrl;
    }

    /** Not synchronized: stopping waits for the handler thread, which may want this lock. */
    public void stop() {
        HttpServer s;
        synchronized (this) {
            s = server;
            server = null;
        }
        if (s != null) {
            s.stop(0);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            q.putAll(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            if (path.startsWith("/voice/audition/")) {
                Pack p = find(path.substring("/voice/audition/".length()).replace(".mp3", ""));
                send(ex, p == null ? 404 : 200, p == null ? new byte[0] : sub(p.bytes, 0, 4096), "audio/mpeg");
            } else if (path.startsWith("/img/")) {
                send(ex, 200, PNG, "image/png");
            } else if (path.equals("/voice/download")) {
                download(ex, find(q.get("id")));
            } else {
                send(ex, 200, answer(path, q).getBytes(StandardCharsets.UTF_8), "application/json");
            }
        } catch (JSONException e) {
            send(ex, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private synchronized String answer(String path, Map<String, String> q) throws JSONException {
        switch (path) {
            case "/voice/info": {
                Pack p = find(q.get("id"));
                return p == null ? error(404, "no such voice") : ok(item(p));
            }
            case "/voice/square": {
                JSONObject data = new JSONObject();
                JSONArray recommend = new JSONArray();
                JSONArray more = new JSONArray();
                JSONArray sort = new JSONArray();
                for (Pack p : packs.values()) {
                    (p.recommend ? recommend : more).put(item(p));
                    sort.put(p.id);
                }
                return ok(data.put("recommend", recommend).put("more", more)
                        .put("activity", new JSONArray()).put("all_id_sort", sort));
            }
            case "/voice/banner":
                return ok(new JSONArray().put(new JSONObject().put("title", "语音广场").put("type", 2)
                        .put("image_url", baseUrl + "/img/banner.png").put("url", baseUrl + "/square")));
            case "/voice/user/groups":
                // The app adds the 人气 group itself, so only the other groups are listed.
                return ok(new JSONArray().put(new JSONObject().put("name", "搞笑").put("type", "fun")
                        .put("url", baseUrl + "/voice/user/hot")));
            case "/voice/user/hot":
            case "/voice/user/list": {
                JSONArray list = new JSONArray();
                int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
                if (page == 1) {
                    for (Pack p : records.values()) {
                        if (p.published == 1) {
                            list.put(item(p));
                        }
                    }
                }
                return ok(list);
            }
            case "/voice/me/records": {
                JSONArray list = new JSONArray();
                for (Pack p : records.values()) {
                    list.put(item(p));
                }
                return ok(list);
            }
            case "/voice/me/record/del":
                return records.remove(q.get("id")) == null ? error(404, "no such record") : ok(q.get("id"));
            case "/voice/publish":
            case "/voice/publish/cancel": {
                Pack p = records.get(q.get("id"));
                if (p == null || p.produceStatus != 4) {
                    return error(1, "审核中", new JSONObject().put("is_published", 2));
                }
                p.published = path.endsWith("cancel") ? 0 : 1;
                return ok(new JSONObject().put("is_published", p.published));
            }
            case "/voice/update":
                return find(q.get("id")) == null ? error(404, "no such voice") : ok("");
            case "/carowner/drivescore":
                return new JSONObject().put("error", 0).put("data", new JSONObject().put("score", driveScore)).toString();
            default:
                return error(404, "unknown path " + path);
        }
    }

    private Pack find(String id) {
        Pack p = packs.get(id);
        return p != null ? p : records.get(id);
    }

    private JSONObject item(Pack p) throws JSONException {
        return new JSONObject().put("id", p.id).put("name", p.name).put("description", p.description)
                .put("size", p.bytes.length).put("md5", md5(p.bytes))
                .put("voice_url", baseUrl + "/voice/download?id=" + p.id)
                .put("image_url", baseUrl + "/img/" + p.id + ".png")
                .put("listen_url", baseUrl + "/voice/audition/" + p.id + ".mp3")
                .put("share_url", baseUrl + "/share/" + p.id)
                .put("produce_status", p.produceStatus).put("is_published", p.published);
    }

    private void download(HttpExchange ex, Pack p) throws IOException {
        if (p == null) {
            send(ex, 404, new byte[0], "text/plain");
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
        }
        if (from > 0 && from < p.bytes.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (p.bytes.length - 1) + "/" + p.bytes.length);
            sendPaced(ex, 206, sub(p.bytes, from, p.bytes.length));
        } else {
            sendPaced(ex, 200, p.bytes);
        }
    }

    private static void sendPaced(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        try {
            for (int i = 0; i < body.length; i += 4096) {
                out.write(body, i, Math.min(4096, body.length - i));
                out.flush();
                Thread.sleep(15);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            out.close();
        }
    }

    private static String ok(Object data) throws JSONException {
        return new JSONObject().put("errno", 0).put("data", data).toString();
    }

    private static String error(int errno, String msg) throws JSONException {
        return error(errno, msg, null);
    }

    private static String error(int errno, String msg, JSONObject data) throws JSONException {
        JSONObject o = new JSONObject().put("errno", errno).put("errmsg", msg);
        return (data == null ? o : o.put("data", data)).toString();
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] sub(byte[] b, int from, int to) {
        byte[] r = new byte[Math.min(to, b.length) - from];
        System.arraycopy(b, from, r, 0, r.length);
        return r;
    }

    /** Pack content: bytes derived from the seed, so each pack has its own md5. */
    private static byte[] bytes(int size, int seed) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (i * 31 + seed * 7);
        }
        return b;
    }

    /** The Cantonese pack is a zip with its text and speech data in tts_cant/. */
    private static byte[] cantoneseZip() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("tts_cant/cant_text.dat"));
            zip.write(bytes(2048, 4));
            zip.putNextEntry(new ZipEntry("tts_cant/cant_speech.dat"));
            zip.write(bytes(4096, 5));
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
