/*
 * Stand-in for the navigation engine's trajectory recorder: keeps each track in memory under a
 * UUID, with its start and end names, and sums the straight-line length between its points.
 * Return codes: 0 done, -1 no such or no open track.
 */
package com.baidu.navisdk.jni.nativeif;

import android.location.Location;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JNITrajectoryControl {

    public static final JNITrajectoryControl sInstance = new JNITrajectoryControl();

    private static final class Track {
        String startName;
        String endName;
        boolean open = true;
        double lastLng = Double.NaN;
        double lastLat;
        double length;
    }

    private final Map<String, Track> tracks = new HashMap<>();
    private String currentUUID;
    private int requestId;

    /** The track started last, open or ended; null before any. */
    public synchronized String getCurrentUUID() {
        return currentUUID;
    }

    public synchronized int startRecord(String userId, String startName, int fromType, boolean syncOn) {
        Track track = new Track();
        track.startName = startName;
        currentUUID = UUID.randomUUID().toString();
        tracks.put(currentUUID, track);
        return 0;
    }

    public synchronized int recording(double lng, double lat, float speed, float bearing,
            float accuracy, long time, int locType) {
        Track track = currentUUID == null ? null : tracks.get(currentUUID);
        if (track == null || !track.open) {
            return -1;
        }
        if (!Double.isNaN(track.lastLng)) {
            float[] d = new float[1];
            Location.distanceBetween(track.lastLat, track.lastLng, lat, lng, d);
            track.length += d[0];
        }
        track.lastLng = lng;
        track.lastLat = lat;
        return 0;
    }

    /** Closes the current track; the bundle gets its "trajectory_requestid". */
    public synchronized int endRecord(String endName, String uid, int naviType, Bundle out) {
        Track track = currentUUID == null ? null : tracks.get(currentUUID);
        if (track == null || !track.open) {
            return -1;
        }
        track.open = false;
        track.endName = endName;
        out.putInt("trajectory_requestid", ++requestId);
        return 0;
    }

    public synchronized int updateStartName(String uuid, String name) {
        Track track = uuid == null ? null : tracks.get(uuid);
        if (track == null) {
            return -1;
        }
        track.startName = name;
        return 0;
    }

    public synchronized int updateEndName(String uuid, String name) {
        Track track = uuid == null ? null : tracks.get(uuid);
        if (track == null) {
            return -1;
        }
        track.endName = name;
        return 0;
    }

    /** Metres recorded on the track, 0 for an unknown one. */
    public synchronized long getTrajectoryLength(String uuid) {
        Track track = uuid == null ? null : tracks.get(uuid);
        return track == null ? 0 : Math.round(track.length);
    }

    public synchronized String getStartName(String uuid) {
        Track track = uuid == null ? null : tracks.get(uuid);
        return track == null ? null : track.startName;
    }

    public synchronized String getEndName(String uuid) {
        Track track = uuid == null ? null : tracks.get(uuid);
        return track == null ? null : track.endName;
    }
}
