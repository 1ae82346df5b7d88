/*
 * The backend stand-in's data (the app's own server can't be had): driver accounts, orders, cash
 * entries, messages and the latest app version, seeded from the plain files in
 * stubs/src/main/resources/backend, and what the app's calls change (logins, phone details, order
 * states, photos, tracks, payments, message reads, passwords, addresses). Methods are
 * synchronized: the server answers on several threads.
 */
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class BackendState {

    /** Driver records, keyed by column of drivers.txt (UserBean's field names, with UserPas). */
    private final List<Map<String, String>> drivers;
    /** Message records, keyed by column of messages.txt; msgState "0" is unread. */
    private final List<Map<String, String>> messages;
    private final Properties app;
    /** Driver code -> the device id it is logged in on. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Driver code -> the phone details last uploaded for it. */
    private final Map<String, Map<String, String>> mobiles = new HashMap<>();
    /**
     * Order records, keyed by column of orders.txt. OrderState: 0 not dispatched, 1 offered,
     * 5 accepted, 6 executing (accepted, VIN checked at the pickup), 7 arrived at the pickup,
     * 2 driving, 3 finished, 4 cancelled; PayState: 0 open, 1 paid, 2 refused.
     */
    private final List<Map<String, String>> orders;
    /** Cash entries, keyed by column of cash.txt: RechargeMoney is income, DrawMoney spending. */
    private final List<Map<String, String>> cash;
    /** Order code -> image position -> the uploaded photo. */
    private final Map<String, Map<String, byte[]>> images = new HashMap<>();
    /** Driver code -> the positions received for him (form fields and the path they came by). */
    private final Map<String, List<Map<String, String>>> positions = new HashMap<>();

    public BackendState(List<Map<String, String>> drivers, List<Map<String, String>> messages, Properties app,
                        List<Map<String, String>> orders, List<Map<String, String>> cash) {
        this.drivers = drivers;
        this.messages = messages;
        this.app = app;
        this.orders = orders;
        this.cash = cash;
    }

    /** The state seeded from the data files. */
    public static BackendState seeded() {
        Properties app = new Properties();
        try (InputStream in = open("app.properties")) {
            app.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new BackendState(table("drivers.txt"), table("messages.txt"), app, table("orders.txt"), table("cash.txt"));
    }

    private static InputStream open(String name) {
        InputStream in = BackendState.class.getResourceAsStream("/backend/" + name);
        if (in == null) {
            throw new IllegalStateException("missing data file backend/" + name);
        }
        return in;
    }

    /** Reads a tab-separated file whose first line names the columns. */
    static List<Map<String, String>> table(String name) {
        List<Map<String, String>> rows = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(open(name), StandardCharsets.UTF_8))) {
            String[] columns = r.readLine().split("\t");
            for (String line; (line = r.readLine()) != null; ) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] cells = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], i < cells.length ? cells[i] : "");
                }
                rows.add(row);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    private Map<String, String> driver(String column, String value) {
        for (Map<String, String> d : drivers) {
            if (value != null && value.equals(d.get(column))) {
                return d;
            }
        }
        return null;
    }

    /** The driver with this login name, or null. */
    public synchronized Map<String, String> driverByUserName(String userName) {
        Map<String, String> d = driver("UserName", userName);
        return d == null ? null : new LinkedHashMap<>(d);
    }

    /**
     * Logs the driver in on the device when the password is his: the record as it was (its last
     * login time the previous one), which then takes the device and the time given. Null when the
     * password is wrong.
     */
    public synchronized Map<String, String> login(String userName, String pwd, String imei, String now) {
        Map<String, String> d = driver("UserName", userName);
        if (d == null || pwd == null || !pwd.equals(d.get("UserPas"))) {
            return null;
        }
        Map<String, String> before = new LinkedHashMap<>(d);
        before.put("IMEI", imei);
        d.put("IMEI", imei);
        d.put("LastLoginTime", now);
        sessions.put(d.get("DriverSysCode"), imei);
        return before;
    }

    /** Logs the driver out of the device; false when he is not logged in on it. */
    public synchronized boolean logout(String driverSysCode, String imei) {
        if (imei == null || !imei.equals(sessions.get(driverSysCode))) {
            return false;
        }
        sessions.remove(driverSysCode);
        return true;
    }

    /** Keeps the phone details for a known driver; false for an unknown one. */
    public synchronized boolean uploadMobile(String driverSysCode, Map<String, String> details) {
        if (driver("DriverSysCode", driverSysCode) == null) {
            return false;
        }
        mobiles.put(driverSysCode, new LinkedHashMap<>(details));
        return true;
    }

    /** The driver's unread messages, oldest first. */
    public synchronized List<Map<String, String>> unreadMessages(String driverSysCode) {
        List<Map<String, String>> unread = new ArrayList<>();
        for (Map<String, String> m : messages) {
            if (m.get("msgReceiveUserSysCode").equals(driverSysCode) && "0".equals(m.get("msgState"))) {
                unread.add(new LinkedHashMap<>(m));
            }
        }
        return unread;
    }

    /** The latest version for a system type ("android"), or null when there is none. */
    public synchronized String latestVersion(String systemType) {
        return app.getProperty(systemType + ".ver");
    }

    /** The download path of the latest version for a system type, or null. */
    public synchronized String downloadPath(String systemType) {
        return app.getProperty(systemType + ".url");
    }

    /** The driver with this code (a copy), or null. */
    public synchronized Map<String, String> driverByCode(String driverSysCode) {
        Map<String, String> d = driver("DriverSysCode", driverSysCode);
        return d == null ? null : new LinkedHashMap<>(d);
    }

    /** A setting of app.properties, or fallback. */
    public synchronized String setting(String name, String fallback) {
        return app.getProperty(name, fallback);
    }

    private Map<String, String> order(String orderSysCode) {
        for (Map<String, String> o : orders) {
            if (o.get("OrderSysCode").equals(orderSysCode)) {
                return o;
            }
        }
        return null;
    }

    /** The first order whose column holds value (a copy), or null. */
    public synchronized Map<String, String> orderWhere(String column, String value) {
        for (Map<String, String> o : orders) {
            if (value.equals(o.get(column))) {
                return new LinkedHashMap<>(o);
            }
        }
        return null;
    }

    /** The order with this code (a copy), or null. */
    public synchronized Map<String, String> orderByCode(String orderSysCode) {
        Map<String, String> o = order(orderSysCode);
        return o == null ? null : new LinkedHashMap<>(o);
    }

    /** The driver's orders in any of the states (copies), latest appointment first. */
    public synchronized List<Map<String, String>> orders(String driverSysCode, String... states) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> o : orders) {
            if (o.get("DriverSysCode").equals(driverSysCode) && Arrays.asList(states).contains(o.get("OrderState"))) {
                found.add(new LinkedHashMap<>(o));
            }
        }
        found.sort(Comparator.comparing((Map<String, String> o) -> o.get("AppointmentDepartureTime")).reversed());
        return found;
    }

    /**
     * Moves the driver's order from one of the states from to the state to, setting the given
     * columns; null when done, else why not.
     */
    public synchronized String move(String orderSysCode, String driverSysCode, String to, Map<String, String> sets, String... from) {
        Map<String, String> o = order(orderSysCode);
        if (o == null) {
            return "订单不存在";
        }
        if (!o.get("DriverSysCode").equals(driverSysCode)) {
            return "该订单不属于当前司机";
        }
        if (!Arrays.asList(from).contains(o.get("OrderState"))) {
            return "订单状态不允许此操作";
        }
        o.putAll(sets);
        o.put("OrderState", to);
        return null;
    }

    /** Sets columns of the driver's order without moving it; false when it is not his. */
    public synchronized boolean update(String orderSysCode, String driverSysCode, Map<String, String> sets) {
        Map<String, String> o = order(orderSysCode);
        if (o == null || !o.get("DriverSysCode").equals(driverSysCode)) {
            return false;
        }
        o.putAll(sets);
        return true;
    }

    /**
     * Offers a not yet dispatched order (state 0) to the driver; null when done, else why not.
     */
    public String dispatch(String orderSysCode, String driverSysCode, String now) {
        synchronized (this) {
            Map<String, String> o = order(orderSysCode);
            if (o == null || driver("DriverSysCode", driverSysCode) == null) {
                return "订单或司机不存在";
            }
            if (!"0".equals(o.get("OrderState"))) {
                return "订单已派出";
            }
            o.put("DriverSysCode", driverSysCode);
            o.put("DistributionTime", now);
            o.put("OrderState", "1");
        }
        return null;
    }

    /** Keeps a photo of the order at position (replacing an earlier one there). */
    public synchronized void keepImage(String orderSysCode, String position, byte[] image) {
        images.computeIfAbsent(orderSysCode, k -> new HashMap<>()).put(position, image);
    }

    /** The photos kept for the order, by position. */
    public synchronized Map<String, byte[]> images(String orderSysCode) {
        return new HashMap<>(images.getOrDefault(orderSysCode, Collections.emptyMap()));
    }

    /** Keeps a position received for the driver. */
    public synchronized void keepPosition(String driverSysCode, Map<String, String> position) {
        positions.computeIfAbsent(driverSysCode, k -> new ArrayList<>()).add(new LinkedHashMap<>(position));
    }

    /** The positions received for the driver, oldest first. */
    public synchronized List<Map<String, String>> positions(String driverSysCode) {
        return new ArrayList<>(positions.getOrDefault(driverSysCode, Collections.emptyList()));
    }

    /** Sets a column of a known driver's record; false for an unknown driver. */
    public synchronized boolean setDriver(String driverSysCode, String column, String value) {
        Map<String, String> d = driver("DriverSysCode", driverSysCode);
        if (d == null) {
            return false;
        }
        d.put(column, value);
        return true;
    }

    /** The driver's cash entries (copies) of a month ("yyyy-MM"), income or spending, latest first. */
    public synchronized List<Map<String, String>> cash(String driverSysCode, String month, boolean income) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> c : cash) {
            if (c.get("DriverSysCode").equals(driverSysCode) && c.get("OperationTime").startsWith(month)
                    && amount(c.get(income ? "RechargeMoney" : "DrawMoney")) != 0) {
                found.add(new LinkedHashMap<>(c));
            }
        }
        found.sort(Comparator.comparing((Map<String, String> c) -> c.get("OperationTime")).reversed());
        return found;
    }

    /** The sum of a column over the driver's cash entries whose time starts with prefix. */
    public synchronized double total(String driverSysCode, String prefix, String column) {
        double sum = 0;
        for (Map<String, String> c : cash) {
            if (c.get("DriverSysCode").equals(driverSysCode) && c.get("OperationTime").startsWith(prefix)) {
                sum += amount(c.get(column));
            }
        }
        return sum;
    }

    /** A money text as a number; blank or not a number counts as 0. */
    static double amount(String text) {
        try {
            return text == null || text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Marks a finished order paid (state 3, PayState 0) and books the driver's share as income;
     * null when done, else why not.
     */
    public synchronized String pay(String orderSysCode, String now) {
        Map<String, String> o = order(orderSysCode);
        if (o == null || !"3".equals(o.get("OrderState"))) {
            return "订单未完成";
        }
        if (!"0".equals(o.get("PayState"))) {
            return "1".equals(o.get("PayState")) ? "订单已支付" : "客户已拒绝支付";
        }
        o.put("PayState", "1");
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("ID", String.valueOf(cash.size() + 1));
        entry.put("CashAccountSysCode", "CA" + o.get("DriverSysCode").substring(1));
        entry.put("DriverSysCode", o.get("DriverSysCode"));
        entry.put("TransactionType", "SOM ");
        entry.put("RechargeMoney", o.get("DriverPrice"));
        entry.put("DrawMoney", "0");
        entry.put("OperationTime", now);
        entry.put("OperationUserSysCode", "");
        entry.put("OrderSysCode", orderSysCode);
        entry.put("OperationReason", "代驾收入");
        cash.add(entry);
        return null;
    }

    /** The driver's messages (copies), latest first. */
    public synchronized List<Map<String, String>> messages(String driverSysCode) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> m : messages) {
            if (m.get("msgReceiveUserSysCode").equals(driverSysCode)) {
                found.add(new LinkedHashMap<>(m));
            }
        }
        found.sort(Comparator.comparing((Map<String, String> m) -> m.get("msgCreateDatetime")).reversed());
        return found;
    }

    /** The driver's message (a copy, as it was), which is then marked read; null if none. */
    public synchronized Map<String, String> readMessage(String msgSysCode, String driverSysCode) {
        for (Map<String, String> m : messages) {
            if (m.get("msgSysCode").equals(msgSysCode) && m.get("msgReceiveUserSysCode").equals(driverSysCode)) {
                Map<String, String> before = new LinkedHashMap<>(m);
                m.put("msgState", "1");
                return before;
            }
        }
        return null;
    }
}
