/*
 * The backend stand-in's data (the app's own server can't be had): driver accounts, messages and
 * the latest app version, seeded from the plain files in stubs/src/main/resources/backend, and
 * what the app's calls change (who is logged in on which device, uploaded phone details, message
 * reads). Methods are synchronized: the server answers on several threads.
 */
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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

    public BackendState(List<Map<String, String>> drivers, List<Map<String, String>> messages, Properties app) {
        this.drivers = drivers;
        this.messages = messages;
        this.app = app;
    }

    /** The state seeded from the data files. */
    public static BackendState seeded() {
        Properties app = new Properties();
        try (InputStream in = open("app.properties")) {
            app.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new BackendState(table("drivers.txt"), table("messages.txt"), app);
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
}
