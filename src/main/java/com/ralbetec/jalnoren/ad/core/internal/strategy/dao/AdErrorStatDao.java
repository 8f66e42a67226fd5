/*
 * Keeps a table of error keys whose text was already uploaded, so a caller can test a key before
 * sending the text. Calls are synchronized on the instance, and the one cached instance is
 * replaced whenever a different helper is passed.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

/** The error texts already uploaded, by key, so each text is sent once. */
public class AdErrorStatDao {
    private static AdErrorStatDao sInstance;
    private final BaseDBHelper mHelper;

    private AdErrorStatDao(BaseDBHelper helper) {
        mHelper = helper;
    }

    /**
     * The cached instance is kept only while the same helper object is passed; any other helper
     * replaces it.
     */
    public static synchronized AdErrorStatDao getInstance(BaseDBHelper helper) {
        if (sInstance == null || sInstance.mHelper != helper) {
            sInstance = new AdErrorStatDao(helper);
        }
        return sInstance;
    }

    public synchronized boolean exists(String key) {
        // The cursor is closed by try-with-resources even when the query throws.
        try (Cursor cursor = mHelper.getReadableDatabase().query(BaseDBHelper.TABLE_AD_ERROR, new String[]{"error_key"},
                "error_key=?", new String[]{key}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public synchronized void insert(String key, String message) {
        ContentValues values = new ContentValues();
        values.put("error_key", key);
        values.put("message", message);
        // CONFLICT_IGNORE keeps the first message for a key; inserting the same key again changes
        // nothing.
        mHelper.getWritableDatabase().insertWithOnConflict(BaseDBHelper.TABLE_AD_ERROR, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
