/*
 * SQLiteOpenHelper for the route database, which has one table of via points keyed by an
 * autoincrement id. Each row holds a profile, a list index, name, uid, integer lon and lat, and a
 * passed flag that starts at 0. onCreate and onUpgrade share createTables, and resetTables lets
 * other classes wipe the data.
 */
package com.baidu.navisdk.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the SDK's database: the via points of the planned route and whether each was passed.
 */
public class DbHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "navi_route.db";
    static final String TABLE_VIA_NODE = "via_node";
    /**
     * Raising VERSION makes onUpgrade drop the table, so any stored via points are lost on
     * upgrade.
     */
    private static final int VERSION = 1;

    DbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    private static void createTables(SQLiteDatabase db) {
        // IF NOT EXISTS keeps the call harmless when the table already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIA_NODE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " profile INTEGER, idx INTEGER, name TEXT, uid TEXT, lon INTEGER, lat INTEGER,"
                + " passed INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        resetTables(db);
    }

    /** Drops the tables and creates them empty. */
    public static void resetTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIA_NODE);
        createTables(db);
    }
}
