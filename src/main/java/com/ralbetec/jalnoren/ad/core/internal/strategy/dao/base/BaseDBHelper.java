/*
 * Opens the SDK's SQLite database, one helper per application context, and creates its three
 * tables. One holds stat batches keyed by text id, one holds uploaded error keys and one holds app
 * downloads with an autoincrement id. The DAOs take this helper and open readable or writable
 * databases from it.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SDK's database: stored stats, the error texts already sent, and app downloads. */
public class BaseDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "jalnoren_ad.db";
    /**
     * onCreate runs only when the database file is first made. A schema change in onCreate reaches
     * existing installs only through a higher version handled in onUpgrade.
     */
    private static final int DB_VERSION = 1;
    public static final String TABLE_AD_STAT = "ad_stat";
    public static final String TABLE_AD_ERROR = "ad_error";
    public static final String TABLE_DOWNLOAD = "ad_download";
    private static BaseDBHelper sInstance;
    private final Context mContext;

    /** One helper per application. */
    public static synchronized BaseDBHelper getInstance(Context context) {
        // Using the application context lets an activity's context be passed without the helper
        // holding that activity. A null context throws NullPointerException here.
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new BaseDBHelper(app);
        }
        return sInstance;
    }

    private BaseDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Text primary key: the stat DAO relies on it to replace a batch by id.
        db.execSQL("CREATE TABLE " + TABLE_AD_STAT + " (id TEXT PRIMARY KEY, data TEXT)");
        // The primary key on error_key makes the error DAO's CONFLICT_IGNORE keep one row per key.
        db.execSQL("CREATE TABLE " + TABLE_AD_ERROR + " (error_key TEXT PRIMARY KEY, message TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD + " (id INTEGER PRIMARY KEY AUTOINCREMENT, table_type INTEGER,"
                + " apk_name TEXT, download_id INTEGER, url TEXT, package_name TEXT, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
