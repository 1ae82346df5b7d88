/*
 * Singleton that stores the current route's via points in the via_node table and marks them as
 * passed, through DBManager's shared database. Each public method opens the database with open(),
 * does its work and closes it in a finally block, so no connection is held between calls.
 * addViaRoutes replaces every row inside one transaction. addPassedNode matches rows by exact
 * integer coordinates. clearRoutes deletes the rows, and clearDatabase drops and recreates the
 * tables through DbHelper.
 */
package com.baidu.navisdk.util.db.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.db.DBManager;
import com.baidu.navisdk.util.db.DbHelper;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * Keeps the via points of the planned route in the database, marking those passed.
 */
public class RouteDbModel {

    private static final String TAG = "RouteDbModel";
    /**
     * Must match DbHelper's table name, which is package-private there.
     */
    private static final String TABLE = "via_node";
    private static final RouteDbModel INSTANCE = new RouteDbModel();

    public static RouteDbModel getInstance() {
        return INSTANCE;
    }

    /** Replaces the stored via points with those of a new route planned with the profile. */
    public void addViaRoutes(List<RoutePlanNode> viaRoutes, int profile) {
        SQLiteDatabase db = open();
        if (db == null) {
            return;
        }
        try {
            // The delete and the inserts commit together. If an insert throws, endTransaction runs
            // without setTransactionSuccessful, the work rolls back and the old rows stay.
            db.beginTransaction();
            db.delete(TABLE, null, null);
            // A null list only empties the table; idx stores each node's 0-based position in the
            // list.
            for (int i = 0; viaRoutes != null && i < viaRoutes.size(); i++) {
                RoutePlanNode node = viaRoutes.get(i);
                ContentValues values = new ContentValues();
                values.put("profile", profile);
                values.put("idx", i);
                values.put("name", node.mName);
                values.put("uid", node.mUID);
                GeoPoint p = node.mGeoPoint;
                // Without a point, lon and lat stay NULL, so addPassedNode can never match this
                // row.
                if (p != null) {
                    values.put("lon", p.getLongitudeE6());
                    values.put("lat", p.getLatitudeE6());
                }
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            // endTransaction must come before closeDatabase, since it needs the database still
            // open.
            db.endTransaction();
            DBManager.closeDatabase();
        }
    }

    /** Marks the stored via point at the node's position as passed. */
    public void addPassedNode(RoutePlanNode node) {
        GeoPoint p = node == null ? null : node.mGeoPoint;
        if (p == null) {
            return;
        }
        SQLiteDatabase db = open();
        if (db == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("passed", 1);
            // Every row with these coordinates is marked, so duplicate via points at one spot are
            // all flagged. When nothing matches, nothing changes.
            db.update(TABLE, values, "lon = ? AND lat = ?",
                    new String[]{String.valueOf(p.getLongitudeE6()), String.valueOf(p.getLatitudeE6())});
        } finally {
            DBManager.closeDatabase();
        }
    }

    /** Forgets the route's via points. */
    public void clearRoutes() {
        SQLiteDatabase db = open();
        if (db == null) {
            return;
        }
        try {
            db.delete(TABLE, null, null);
        } finally {
            DBManager.closeDatabase();
        }
    }

    /** Empties the whole database, dropping and recreating its tables. */
    public void clearDatabase() {
        SQLiteDatabase db = open();
        if (db == null) {
            return;
        }
        try {
            DbHelper.resetTables(db);
        } finally {
            DBManager.closeDatabase();
        }
    }

    private static SQLiteDatabase open() {
        // On either failure closeDatabase is still called, as on every other exit path, and
        // callers get null and return silently.
        if (!DBManager.openDatabase() || DBManager.getDatabase() == null) {
            DBManager.closeDatabase();
            LogUtil.e(TAG, "database not open");
            return null;
        }
        return DBManager.getDatabase();
    }
}
