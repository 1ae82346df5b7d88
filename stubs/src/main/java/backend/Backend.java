/*
 * Stand-in for the app's backend (its server can't be had): a small HTTP server on this machine
 * that answers the web-service paths of net/ServiceUrl from the data it keeps (BackendState), in
 * the text shapes the app's parsing code reads. One endpoint per path, looked up by the path's
 * last part, case and surrounding blanks ignored, as the paths in ServiceUrl vary in both.
 * Run alone with main, or in-process with start(port) / stop().
 */
package backend;

import com.google.gson.Gson;
import com.jalmetec.fsdesignateddrive.bean.FragmentMessageBean;
import com.jalmetec.fsdesignateddrive.bean.HistoricalOrderBean;
import com.jalmetec.fsdesignateddrive.bean.InComeBean;
import com.jalmetec.fsdesignateddrive.bean.OrderDetailsBean;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {

    /** One path's answer: from the posted form (and query) fields to the reply text. */
    public interface Endpoint {
        String answer(Map<String, String> form);
    }

    /** The folder of the web-service paths, lower case. */
    private static final String SERVICE = "/webservice/ws_sjpa.asmx/";
    /**
     * The payment page a finished order's QR code leads to (the customer's side): opening it with
     * the order's code pays the order.
     */
    private static final String PAY = "/pay";
    /** The names the app reads from an order record: the fields of its two order beans. */
    private static final Set<String> ORDER_KEYS = beanFields(HistoricalOrderBean.class, OrderDetailsBean.class);
    /** The names the app reads from a cash entry. */
    private static final Set<String> CASH_KEYS = beanFields(InComeBean.class);
    /** The names the app reads from a message. */
    private static final Set<String> MESSAGE_KEYS = beanFields(FragmentMessageBean.class);

    /** The instance field names of the app's beans, in order; never the password. */
    private static Set<String> beanFields(Class<?>... beans) {
        Set<String> names = new LinkedHashSet<>();
        for (Class<?> bean : beans) {
            for (Field f : bean.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.getName().equals("UserPas")) {
                    names.add(f.getName());
                }
            }
        }
        return names;
    }

    private final BackendState state;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Random random = new Random();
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
        on("GetOrderGroupCount", this::orderGroupCount);
        on("GetProcessOrder", form -> orders(form, "6", "7", "2"));
        on("GetNewOrder", form -> orders(form, "1"));
        on("GetAcceptOrder", form -> orders(form, "5"));
        on("GetFinishedOrderListByPage", form -> page(orderList(driverOf(form), "3"), form, null));
        on("GetOrderDetails", this::orderDetails);
        on("AcceptOrder", form -> ture(state.move(orderOf(form), driverOf(form), "5", sets("AcceptanceTime", now()), "1"), "接单成功"));
        on("NoAcceptaceOrder", form -> ture(state.move(orderOf(form), driverOf(form), "0", sets("DriverSysCode", "", "DistributionTime", ""), "1"), "已拒绝接单"));
        on("CheckCode", this::checkVin);
        on("ArriveOrderDeparturePlace", this::arriveDeparture);
        on("UploadOrderImageBase64", this::uploadImage);
        on("CheckAcceptCar", this::checkAcceptCar);
        on("GetIsImage", this::isImage);
        on("OrderStartDriving", this::startDriving);
        on("ArriveDestination", this::arriveDestination);
        on("OrderFinishedDriving", form -> ture(finishDriving(form), "订单已结束"));
        on("OrderFinishedDrivingV2", this::finishDrivingV2);
        on("GetFinshedOrderIsCardImage", this::isCardImage);
        on("CheckRcvCode", this::checkRcvCode);
        on("RefusePay", this::refusePay);
        on("GetU2NoGiveCarQRCodeList", this::qrCodeList);
        on("GiveCarToLogistics", this::giveCarToLogistics);
        on("CheckGiveCar", this::checkGiveCar);
        on("GetDriverTotalCashListByLast5Month", this::lastFiveMonths);
        on("GetDriverTotalCashValue", this::cashValue);
        on("GetDriverInputCashListByMonth", form -> cashList(form, true));
        on("GetDriverOutputCashListByMonth", form -> cashList(form, false));
        on("GetDriverMessageList", this::messageList);
        on("GetDriverMessageDetail", this::messageDetail);
        on("SettingPassWord", this::secondPassword);
        on("GetDriverCurrentAddressGPS", this::currentAddress);
        on("UpDataDriverCurrentAddressGPS", this::updateAddress);
        on("UpDataUserCurrentGPS", form -> keepPosition(form, "UpDataUserCurrentGPS"));
        on("UploadDriverLocus", form -> keepPosition(form, "UploadDriverLocus"));
        on("UploadDriverSpeedAndGPS", this::speedAndGps);
        on("GetWakeLockMod", form -> outcome(true, "", "WakeLockMod", state.setting("wakelock.mod", "0")));
        // the dispatcher's side, no app path: offers a not yet dispatched order to a driver and
        // pushes it to the device he last logged in on (the app's push alias is its device id)
        on("DispatchOrder", form -> {
            String why = state.dispatch(orderOf(form), driverOf(form), now());
            if (why != null) {
                return outcome(false, why);
            }
            Map<String, String> order = state.orderByCode(orderOf(form));
            boolean pushed = cn.jpush.android.service.JCommonService.deliver(state.driverByCode(driverOf(form)).get("IMEI"),
                    "新订单", order.get("PlaceOfDeparture") + " → " + order.get("Destination"),
                    sets("OrderSysCode", orderOf(form)), "com.jalmetec.fsdesignateddrive.activity.JPOrderActivity");
            return outcome(true, pushed ? "已派单" : "已派单，司机设备不在线");
        });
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
            if (path.equals(PAY)) {
                String why = state.pay(field(fields(exchange.getRequestURI().getRawQuery()), "orderSysCode"), now());
                reply(exchange, why == null ? 200 : 409, why == null ? "支付成功" : why);
                return;
            }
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
            String answer;
            synchronized (state) {
                answer = endpoint.answer(form);
            }
            reply(exchange, 200, answer);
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

    /**
     * A yes/no answer as the app reads it: {"result":"true" or "false","message":...}, then the
     * extra name/value pairs.
     */
    private String outcome(boolean ok, String message, String... extra) {
        Map<String, String> answer = sets("result", String.valueOf(ok), "message", message);
        answer.putAll(sets(extra));
        return gson.toJson(answer);
    }

    /** The answer of the paths whose caller reads success as "ture": refusal null is success. */
    private String ture(String refusal, String done) {
        return gson.toJson(sets("result", refusal == null ? "ture" : "false", "message", refusal == null ? done : refusal));
    }

    /** An answer wrapped as BaseInfo reads it: {"code":...,"message":...,"data":...}. */
    private String wrapped(String code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return gson.toJson(answer);
    }

    /** Name/value pairs as an ordered map. */
    static Map<String, String> sets(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** A form field by name, its case ignored (the app spells some names differently per path). */
    static String field(Map<String, String> form, String name) {
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue() == null ? "" : e.getValue().trim();
            }
        }
        return "";
    }

    private static String driverOf(Map<String, String> form) {
        return field(form, "driverSysCode");
    }

    private static String orderOf(Map<String, String> form) {
        return field(form, "orderSysCode");
    }

    /** A money value as text without a needless fraction (12.0 -> "12"). */
    static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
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
        driver.remove("SecondPas");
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

    /** An order as the app reads it: every order bean field, from the order, else its driver, else "". */
    private Map<String, String> orderRecord(Map<String, String> order) {
        Map<String, String> driver = state.driverByCode(order.get("DriverSysCode"));
        Map<String, String> record = new LinkedHashMap<>();
        for (String key : ORDER_KEYS) {
            String value = order.containsKey(key) ? order.get(key) : driver != null ? driver.get(key) : null;
            record.put(key, value == null ? "" : value);
        }
        return record;
    }

    private List<Map<String, String>> orderList(String driverSysCode, String... states) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> o : state.orders(driverSysCode, states)) {
            list.add(orderRecord(o));
        }
        return list;
    }

    /** The driver's orders in the states, as an array. */
    private String orders(Map<String, String> form, String... states) {
        return gson.toJson(orderList(driverOf(form), states));
    }

    /**
     * The rows startIndex..endIndex (both counted from 0) of a list, or all of them when the form
     * has no startIndex. Past the end: an array of one marker row whose values are all "" (the
     * app's "no more data"), or an empty array when there is no marker.
     */
    private String page(List<Map<String, String>> rows, Map<String, String> form, Set<String> marker) {
        List<Map<String, String>> page = rows;
        if (!field(form, "startIndex").isEmpty()) {
            int start = Math.max(0, Integer.parseInt(field(form, "startIndex")));
            int end = field(form, "endIndex").isEmpty() ? rows.size() - 1 : Integer.parseInt(field(form, "endIndex"));
            page = start >= rows.size() || end < start ? new ArrayList<>() : rows.subList(start, Math.min(end + 1, rows.size()));
        }
        if (page.isEmpty() && marker != null) {
            Map<String, String> empty = new LinkedHashMap<>();
            for (String key : marker) {
                empty.put(key, "");
            }
            page = new ArrayList<>();
            page.add(empty);
        }
        return gson.toJson(page);
    }

    /** GetOrderGroupCount (driverSysCode): [{driverSysCode, orderCount, orderState}] per state he has orders in. */
    private String orderGroupCount(Map<String, String> form) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String s : new String[]{"1", "5", "6", "7", "2", "3", "4"}) {
            int n = state.orders(driverOf(form), s).size();
            if (n > 0) {
                counts.put(s, n);
            }
        }
        List<Map<String, String>> groups = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            groups.add(sets("driverSysCode", driverOf(form), "orderCount", String.valueOf(e.getValue()), "orderState", e.getKey()));
        }
        return gson.toJson(groups);
    }

    /** The order when it is the driver's, else null. */
    private Map<String, String> driversOrder(Map<String, String> form) {
        Map<String, String> order = state.orderByCode(orderOf(form));
        return order != null && order.get("DriverSysCode").equals(driverOf(form)) ? order : null;
    }

    /** GetOrderDetails (driverSysCode, orderSysCode): [order], or [] when it is not his. */
    private String orderDetails(Map<String, String> form) {
        Map<String, String> order = driversOrder(form);
        List<Map<String, String>> list = new ArrayList<>();
        if (order != null) {
            list.add(orderRecord(order));
        }
        return gson.toJson(list);
    }

    /**
     * CheckCode (code, orderSysCode, driverSysCode): the car's VIN check at the pickup, wrapped as
     * BaseInfo of {checkResult, message, checkString}. Code "100": the car has no VIN to check;
     * "200" with checkResult "1": enter the VIN's last six characters, "0": right, "2": wrong.
     * A passed check moves an accepted order (5) on to executing (6).
     */
    private String checkVin(Map<String, String> form) {
        Map<String, String> order = driversOrder(form);
        if (order == null || !"5".equals(order.get("OrderState")) && !"6".equals(order.get("OrderState"))) {
            return wrapped("500", order == null ? "订单不存在" : "订单状态不允许此操作", null);
        }
        String vin = order.get("CarVIN").toUpperCase(Locale.ROOT);
        String code = field(form, "code").toUpperCase(Locale.ROOT);
        if (vin.isEmpty() || !code.isEmpty() && (code.equals(vin) || code.length() == 6 && vin.endsWith(code))) {
            state.move(order.get("OrderSysCode"), driverOf(form), "6", sets("VinChecked", "1"), "5", "6");
            return vin.isEmpty() ? wrapped("100", "该车辆无需验证车架号", null)
                    : wrapped("200", "车架号验证通过", sets("checkResult", "0", "message", "车架号验证通过", "checkString", ""));
        }
        return code.isEmpty() ? wrapped("200", "请验证车架号", sets("checkResult", "1", "message", "", "checkString", "请输入车架号后6位"))
                : wrapped("200", "车架号不正确", sets("checkResult", "2", "message", "车架号不正确，请重新输入", "checkString", "请输入车架号后6位"));
    }

    /** ArriveOrderDeparturePlace (orderSysCode, driverSyscode, GPS, GPSplace): 5/6 -> 7 once the VIN is checked. */
    private String arriveDeparture(Map<String, String> form) {
        Map<String, String> order = driversOrder(form);
        if (order != null && "56".contains(order.get("OrderState")) && !order.get("CarVIN").isEmpty()
                && !"1".equals(order.get("VinChecked"))) {
            return ture("请先验证车架号", "");
        }
        return ture(state.move(orderOf(form), driverOf(form), "7",
                sets("DepartureTime", now(), "UserDepartureGPS", field(form, "GPS"), "DepartureGPSAdd", field(form, "GPSplace")), "5", "6"), "已到达出发地");
    }

    /**
     * UploadOrderImageBase64 (ImageBase64, fileName, orderSysCode, driverSysCode, imagePosition,
     * GPS, place): keeps the photo. The app counts any answer as success, so a photo that can't be
     * kept is answered with an error status.
     */
    private String uploadImage(Map<String, String> form) {
        Map<String, String> order = driversOrder(form);
        if (order == null || !"7".equals(order.get("OrderState")) && !"2".equals(order.get("OrderState"))) {
            throw new IllegalArgumentException("订单不存在或不在取车、行驶中");
        }
        byte[] image = Base64.getMimeDecoder().decode(field(form, "ImageBase64"));
        if (image.length == 0 || field(form, "imagePosition").isEmpty()) {
            throw new IllegalArgumentException("图片为空");
        }
        state.keepImage(orderOf(form), field(form, "imagePosition"), image);
        return outcome(true, "上传成功", "fileName", field(form, "fileName"));
    }

    /**
     * CheckAcceptCar (orderSysCode): true once the car's hand-over code was scanned (CheckGiveCar)
     * or the order has none; else false with the code to show as a QR code.
     */
    private String checkAcceptCar(Map<String, String> form) {
        Map<String, String> order = state.orderByCode(orderOf(form));
        if (order == null) {
            return outcome(false, "订单不存在", "QRCode", "");
        }
        boolean checked = order.get("GiveCarORcode").isEmpty() || "1".equals(order.get("CarChecked"));
        return outcome(checked, checked ? "车辆已验证" : "车辆未验证，请交车人扫码", "QRCode", order.get("GiveCarORcode"));
    }

    /** GetIsImage (orderSysCode, orderState, IMEI): whether car photos are needed ("1") and their JPEG quality. */
    private String isImage(Map<String, String> form) {
        Map<String, String> order = state.orderByCode(orderOf(form));
        return order == null ? outcome(false, "订单不存在")
                : outcome(true, "", "IsImage", order.get("IsImage"), "CompressionPercentage", order.get("CompressionPercentage"));
    }

    /** OrderStartDriving (orderSysCode, driverSyscode, GPS, GPSplace): 7 -> 2 once the photos and the car check are done. */
    private String startDriving(Map<String, String> form) {
        Map<String, String> order = driversOrder(form);
        if (order == null || !"7".equals(order.get("OrderState"))) {
            return ture(state.move(orderOf(form), driverOf(form), "2", sets(), "7"), "");
        }
        if ("1".equals(order.get("IsImage"))
                && !state.images(order.get("OrderSysCode")).keySet().containsAll(Arrays.asList("1", "2", "3", "4", "5", "6"))) {
            return ture("请先上传车辆照片", "");
        }
        if ("10003".equals(order.get("SigningCompanyID")) && !order.get("GiveCarORcode").isEmpty()
                && !"1".equals(order.get("CarChecked"))) {
            return ture("请先完成扫码验车", "");
        }
        return ture(state.move(orderOf(form), driverOf(form), "2", sets("RealDepartureTime", now()), "7"), "开始服务");
    }

    /** ArriveDestination (orderSysCode, driverSysCode, GPS, GPSplace): notes the arrival of a driving order, once. */
    private String arriveDestination(Map<String, String> form) {
        Map<String, String> order = driversOrder(form);
        if (order != null && !order.get("DestinationTime").isEmpty()) {
            return outcome(false, "已通知客户到达目的地");
        }
        String why = state.move(orderOf(form), driverOf(form), "2", sets("DestinationTime", now(),
                "UserDestinationGPS", field(form, "GPS"), "DestinationGPSAdd", field(form, "GPSplace")), "2");
        return outcome(why == null, why == null ? "已通知客户到达目的地" : why);
    }

    /**
     * Ends a driving order (2 -> 3) with the fees and car details the form carries (ServicePrice,
     * Discount, WaitPric, FuelCost, ExpresswayCost, CarType, CarID, DriverNote): the price becomes
     * service + waiting + fuel + tolls - discount when ServicePrice is given, and a new six-digit
     * receipt code is issued. Null when done, else why not.
     */
    private String finishDriving(Map<String, String> form) {
        Map<String, String> sets = sets("CompleteTime", now(), "PayState", "0", "RcvCode", String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        for (String column : new String[]{"Discount", "WaitPric", "FuelCost", "ExpresswayCost", "CarType", "CarID", "DriverNote"}) {
            if (!field(form, column).isEmpty()) {
                sets.put(column, field(form, column));
            }
        }
        Map<String, String> order = driversOrder(form);
        if (order != null && !field(form, "ServicePrice").isEmpty()) {
            order.putAll(sets);
            sets.put("Price", money(BackendState.amount(field(form, "ServicePrice")) + BackendState.amount(order.get("WaitPric"))
                    + BackendState.amount(order.get("FuelCost")) + BackendState.amount(order.get("ExpresswayCost"))
                    - BackendState.amount(order.get("Discount"))));
        }
        return state.move(orderOf(form), driverOf(form), "3", sets, "2");
    }

    /** OrderFinishedDrivingV2: as OrderFinishedDriving, answering the payment QR content and the receipt code. */
    private String finishDrivingV2(Map<String, String> form) {
        String why = finishDriving(form);
        if (why != null) {
            return outcome(false, why);
        }
        return outcome(true, "订单已结束", "qrContent", baseUrl + PAY + "?orderSysCode=" + orderOf(form),
                "recCode", state.orderByCode(orderOf(form)).get("RcvCode"));
    }

    /** GetFinshedOrderIsCardImage (orderSysCode): whether the finished order needs a driving licence photo ("1"). */
    private String isCardImage(Map<String, String> form) {
        Map<String, String> order = state.orderByCode(orderOf(form));
        return order == null ? outcome(false, "订单不存在") : outcome(true, "", "IsCardImage", order.get("IsCardImage"));
    }

    /**
     * CheckRcvCode (driverSysCode, orderSysCode, rcvCode, gps, place): BaseInfo of
     * RceCodeReturnInfo for a finished order. A signed-bill order (SettlementMethod "0") is paid
     * once its receipt code is right; a cash one once the customer paid through the QR code.
     * Code "400": the customer refused to pay; "500": no finished order of the driver's.
     */
    private String checkRcvCode(Map<String, String> form) {
        Map<String, String> order = driversOrder(form);
        if (order == null || !"3".equals(order.get("OrderState"))) {
            return wrapped("500", "订单未完成", null);
        }
        boolean validated = order.get("RcvCode").equals(field(form, "rcvCode"));
        boolean needToPay = !"0".equals(order.get("SettlementMethod"));
        if (validated && !needToPay && "0".equals(order.get("PayState"))) {
            state.pay(order.get("OrderSysCode"), now());
            order = state.orderByCode(order.get("OrderSysCode"));
        }
        boolean paid = validated && "1".equals(order.get("PayState"));
        String message = !validated ? "收车码错误" : paid ? "支付完成" : "2".equals(order.get("PayState")) ? "客户已拒绝支付" : "暂未收到支付信息";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("need_to_pay", needToPay);
        data.put("validated", validated);
        data.put("paid", paid);
        data.put("charge", Float.parseFloat(money(BackendState.amount(order.get("Price")))));
        data.put("message", message);
        data.put("wechat_qr_content", baseUrl + PAY + "?orderSysCode=" + order.get("OrderSysCode"));
        return wrapped("2".equals(order.get("PayState")) ? "400" : "200", message, data);
    }

    /** RefusePay (driverSysCode, orderSysCode, refusePayReason, gps, place): {"code":"1"} when refused, "0" with why not. */
    private String refusePay(Map<String, String> form) {
        Map<String, String> order = driversOrder(form);
        String why = field(form, "refusePayReason").isEmpty() ? "请输入拒绝原因"
                : order == null || !"3".equals(order.get("OrderState")) ? "订单未完成"
                : !"0".equals(order.get("PayState")) ? "订单已支付或已拒绝支付" : null;
        if (why == null) {
            state.update(orderOf(form), driverOf(form), sets("PayState", "2", "RefusePayReason", field(form, "refusePayReason")));
        }
        return gson.toJson(sets("code", why == null ? "1" : "0", "message", why == null ? "已拒绝支付" : why));
    }

    /** GetU2NoGiveCarQRCodeList (driverSysCode): the cars of his open orders not yet handed over, with their QR codes. */
    private String qrCodeList(Map<String, String> form) {
        List<Map<String, String>> cars = new ArrayList<>();
        for (Map<String, String> o : state.orders(driverOf(form), "1", "5", "6", "7", "2")) {
            if (!o.get("GiveCarORcode").isEmpty() && "0".equals(o.get("giveCarType"))) {
                cars.add(sets("OrderSysCode", o.get("OrderSysCode"), "QRCode", o.get("GiveCarORcode"), "CarID", o.get("CarID"),
                        "CarType", o.get("CarType"), "CarVIN", o.get("CarVIN"), "PlaceOfDeparture", o.get("PlaceOfDeparture"),
                        "Destination", o.get("Destination"), "OrderState", o.get("OrderState")));
            }
        }
        return gson.toJson(cars);
    }

    /** GiveCarToLogistics (orderSysCode, driverSysCode): hands an accepted order's car to logistics (giveCarType 0 -> 1). */
    private String giveCarToLogistics(Map<String, String> form) {
        Map<String, String> order = driversOrder(form);
        String why = order == null ? "订单不存在" : order.get("GiveCarORcode").isEmpty() ? "该订单无需交车"
                : !"0".equals(order.get("giveCarType")) ? "车辆已交物流" : null;
        if (why == null) {
            why = state.move(orderOf(form), driverOf(form), order.get("OrderState"), sets("giveCarType", "1"), "5", "6", "7");
        }
        return outcome(why == null, why == null ? "已交给物流" : why);
    }

    /** CheckGiveCar (code or QRCode): the hand-over code scanned; marks the car of that open order checked. */
    private String checkGiveCar(Map<String, String> form) {
        String code = field(form, "code").isEmpty() ? field(form, "QRCode") : field(form, "code");
        Map<String, String> order = code.isEmpty() ? null : state.orderWhere("GiveCarORcode", code);
        if (order == null || !"1 5 6 7 2".contains(order.get("OrderState"))) {
            return outcome(false, "交车码无效");
        }
        state.update(order.get("OrderSysCode"), order.get("DriverSysCode"), sets("CarChecked", "1"));
        return outcome(true, "验证成功", "OrderSysCode", order.get("OrderSysCode"));
    }

    /** GetDriverTotalCashListByLast5Month (driverSysCode): [{month "yyyy-MM", Input, Output, HasDetail "0"/"1"}], this month first. */
    private String lastFiveMonths(Map<String, String> form) {
        List<Map<String, String>> months = new ArrayList<>();
        Calendar month = Calendar.getInstance();
        for (int i = 0; i < 5; i++, month.add(Calendar.MONTH, -1)) {
            String m = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(month.getTime());
            double in = state.total(driverOf(form), m, "RechargeMoney");
            double out = state.total(driverOf(form), m, "DrawMoney");
            months.add(sets("month", m, "Input", money(in), "Output", money(out),
                    "HasDetail", state.cash(driverOf(form), m, true).isEmpty() && state.cash(driverOf(form), m, false).isEmpty() ? "0" : "1"));
        }
        return gson.toJson(months);
    }

    /** GetDriverTotalCashValue (driverSysCode, imei): [{DriverSysCode, DriverName, cashValue}], the balance of all his entries. */
    private String cashValue(Map<String, String> form) {
        Map<String, String> driver = state.driverByCode(driverOf(form));
        List<Map<String, String>> list = new ArrayList<>();
        if (driver != null) {
            double balance = state.total(driverOf(form), "", "RechargeMoney") - state.total(driverOf(form), "", "DrawMoney");
            list.add(sets("DriverSysCode", driverOf(form), "DriverName", driver.get("DriverName"), "cashValue", money(balance)));
        }
        return gson.toJson(list);
    }

    /** GetDriverInput/OutputCashListByMonth (driverSysCode, datetime "yyyy-MM", startIndex, endIndex): a page of the month's entries. */
    private String cashList(Map<String, String> form, boolean income) {
        Map<String, String> driver = state.driverByCode(driverOf(form));
        String month = field(form, "datetime");
        List<Map<String, String>> rows = new ArrayList<>();
        if (driver != null && month.length() >= 7) {
            for (Map<String, String> c : state.cash(driverOf(form), month.substring(0, 7), income)) {
                Map<String, String> row = new LinkedHashMap<>();
                for (String key : CASH_KEYS) {
                    row.put(key, c.containsKey(key) ? c.get(key) : driver.getOrDefault(key, ""));
                }
                row.put("Row", String.valueOf(rows.size() + 1));
                rows.add(row);
            }
        }
        return page(rows, form, CASH_KEYS);
    }

    /** A message as the app reads it: every message bean field, "" where the message has none. */
    private static Map<String, String> messageRecord(Map<String, String> message, int row) {
        Map<String, String> record = new LinkedHashMap<>();
        for (String key : MESSAGE_KEYS) {
            record.put(key, message.getOrDefault(key, ""));
        }
        record.put("Row", String.valueOf(row));
        return record;
    }

    /** GetDriverMessageList (driverSysCode, IMEI, startIndex, endIndex): a page of his messages, latest first. */
    private String messageList(Map<String, String> form) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> m : state.messages(driverOf(form))) {
            rows.add(messageRecord(m, rows.size() + 1));
        }
        return page(rows, form, MESSAGE_KEYS);
    }

    /** GetDriverMessageDetail (msgSysCode, driverSysCode): [message] as it was, which is then read; [] if not his. */
    private String messageDetail(Map<String, String> form) {
        Map<String, String> message = state.readMessage(field(form, "msgSysCode"), driverOf(form));
        List<Map<String, String>> list = new ArrayList<>();
        if (message != null) {
            list.add(messageRecord(message, 1));
        }
        return gson.toJson(list);
    }

    /** SettingPassWord (driverSysCode, oldPassWord, newPassWord): sets the second password when the old one matches. */
    private String secondPassword(Map<String, String> form) {
        Map<String, String> driver = state.driverByCode(driverOf(form));
        String newPassword = field(form, "newPassWord");
        String why = driver == null ? "账号不存在" : newPassword.isEmpty() ? "新密码不能为空"
                : !driver.get("SecondPas").equals(field(form, "oldPassWord")) ? "原密码错误" : null;
        if (why == null) {
            state.setDriver(driverOf(form), "SecondPas", newPassword);
        }
        return ture(why, "密码设置成功");
    }

    /** GetDriverCurrentAddressGPS (driverSysCode, IMEI): {"result","liveAdd","liveGPS"}, the address last set. */
    private String currentAddress(Map<String, String> form) {
        Map<String, String> driver = state.driverByCode(driverOf(form));
        return driver == null ? outcome(false, "账号不存在", "liveAdd", "", "liveGPS", "")
                : outcome(true, "", "liveAdd", driver.get("LiveAdd"), "liveGPS", driver.get("LiveGPS"));
    }

    /** UpDataDriverCurrentAddressGPS (driverSyscode, IMEI, place, GPS): sets the driver's address and its position. */
    private String updateAddress(Map<String, String> form) {
        if (field(form, "place").isEmpty() || field(form, "GPS").isEmpty()) {
            return outcome(false, "地址或坐标为空");
        }
        boolean known = state.setDriver(driverOf(form), "LiveAdd", field(form, "place"))
                && state.setDriver(driverOf(form), "LiveGPS", field(form, "GPS"));
        return outcome(known, known ? "修改成功" : "账号不存在");
    }

    /** UpDataUserCurrentGPS, UploadDriverLocus (driverSysCode, GPS ...): keeps what was received for a known driver. */
    private String keepPosition(Map<String, String> form, String path) {
        if (state.driverByCode(driverOf(form)) == null) {
            return outcome(false, "账号不存在");
        }
        Map<String, String> position = new LinkedHashMap<>(form);
        position.put("path", path);
        position.put("received", now());
        state.keepPosition(driverOf(form), position);
        return outcome(true, "上传成功");
    }

    /**
     * UploadDriverSpeedAndGPS (driverSysCode, IMEI, OrderSysCode, SpeedAndGPSInfo): records
     * "lat,lng^time^speed^overSpeed^reason;" added to the order's GPSLog and kept as positions.
     */
    private String speedAndGps(Map<String, String> form) {
        Map<String, String> order = driversOrder(form);
        String info = field(form, "SpeedAndGPSInfo");
        if (order == null || info.isEmpty()) {
            return outcome(false, order == null ? "订单不存在" : "没有数据");
        }
        String[] records = info.split(";");
        for (String record : records) {
            String[] parts = record.split("\\^");
            String[] latLng = parts[0].split(",");
            if (parts.length < 4 || latLng.length != 2 || BackendState.amount(latLng[0]) == 0 || BackendState.amount(latLng[1]) == 0) {
                return outcome(false, "数据格式错误: " + record);
            }
        }
        for (String record : records) {
            String[] parts = record.split("\\^");
            state.keepPosition(driverOf(form), sets("path", "UploadDriverSpeedAndGPS", "OrderSysCode", orderOf(form),
                    "GPS", parts[0], "time", parts[1], "speed", parts[2], "overSpeed", parts[3], "received", now()));
        }
        state.update(orderOf(form), driverOf(form), sets("GPSLog", order.getOrDefault("GPSLog", "") + info + (info.endsWith(";") ? "" : ";")));
        return outcome(true, "上传成功", "count", String.valueOf(records.length));
    }
}
