package com.baidu.navisdk.jni.nativeif;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the native trajectory engine: records the points of one trip at a time and
 * measures its length along the recorded points.
 */
public class JNITrajectoryControl {

    public static final JNITrajectoryControl sInstance = new JNITrajectoryControl();

    /** Earth radius for the great-circle length of a leg, in meters. */
    private static final double EARTH_RADIUS = 6378137.0;

    private static class Track {
        String startName;
        String endName;
        double length;
        double lastX = Double.NaN;
        double lastY;
        long startTime;
        long lastTime;
        int points;
    }

    private final Map<String, Track> tracks = new HashMap<>();
    private String currentUuid = "";
    private boolean recording;
    private int requestCount;

    /** Id of the trip being (or last) recorded, "" before the first. */
    public synchronized String getCurrentUUID() {
        return currentUuid;
    }

    /** Starts a new trip. @return 0 */
    public synchronized int startRecord(String userId, String startName, int fromType, boolean switchOn) {
        currentUuid = UUID.randomUUID().toString();
        Track t = new Track();
        t.startName = startName;
        tracks.put(currentUuid, t);
        recording = true;
        return 0;
    }

    /**
     * Adds a point (longitude, latitude in degrees) to the trip.
     *
     * @return 0, or -1 when no trip is being recorded
     */
    public synchronized int recording(double x, double y, float speed, float radian, float accuracy,
                                      long timestamp, int locType) {
        Track t = tracks.get(currentUuid);
        if (!recording || t == null) {
            return -1;
        }
        if (!Double.isNaN(t.lastX)) {
            t.length += distance(t.lastX, t.lastY, x, y);
        } else {
            t.startTime = timestamp;
        }
        t.lastX = x;
        t.lastY = y;
        t.lastTime = timestamp;
        t.points++;
        JNIGuidanceControl.getInstance().updateGPSSpeed(speed);
        return 0;
    }

    /**
     * Ends the trip; the bundle gets its length ("distance", meters), duration ("duration",
     * in the points' time unit) and a request id ("trajectory_requestid").
     *
     * @return 0, or -1 when no trip is being recorded
     */
    public synchronized int endRecord(String endName, String uid, int naviType, android.os.Bundle bundle) {
        Track t = tracks.get(currentUuid);
        if (!recording || t == null) {
            return -1;
        }
        recording = false;
        t.endName = endName;
        bundle.putInt("distance", (int) Math.round(t.length));
        bundle.putLong("duration", t.lastTime - t.startTime);
        bundle.putInt("trajectory_requestid", ++requestCount);
        return 0;
    }

    public synchronized int updateStartName(String uuid, String name) {
        Track t = tracks.get(uuid);
        if (t == null) {
            return -1;
        }
        t.startName = name;
        return 0;
    }

    public synchronized int updateEndName(String uuid, String name) {
        Track t = tracks.get(uuid);
        if (t == null) {
            return -1;
        }
        t.endName = name;
        return 0;
    }

    /** Length of the trip in meters, 0 for an unknown id. */
    public synchronized long getTrajectoryLength(String uuid) {
        Track t = tracks.get(uuid);
        return t == null ? 0 : Math.round(t.length);
    }

    public synchronized String getStartName(String uuid) {
        Track t = tracks.get(uuid);
        return t == null ? null : t.startName;
    }

    public synchronized String getEndName(String uuid) {
        Track t = tracks.get(uuid);
        return t == null ? null : t.endName;
    }

    /** Signature of a sorted parameter string: its MD5 in hex. */
    public String getUrlParamsSign(String params) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(params).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static double distance(double x1, double y1, double x2, double y2) {
        double lat1 = Math.toRadians(y1);
        double lat2 = Math.toRadians(y2);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(x2 - x1) / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
