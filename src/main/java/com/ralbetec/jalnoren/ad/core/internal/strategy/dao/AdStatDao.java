/*
 * Stores stat batches not yet uploaded, one row per batch with the bean's JSON under its id. A
 * batch is saved and resaved as its counters grow, read back in full for upload, then deleted by
 * id. All access is synchronized on the one cached instance.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/** The stat batches not uploaded yet, one row per batch (its JSON). */
public class AdStatDao {
    private static AdStatDao sInstance;
    private final BaseDBHelper mHelper;

    private AdStatDao(BaseDBHelper helper) {
        mHelper = helper;
    }

    public static synchronized AdStatDao getInstance(BaseDBHelper helper) {
        if (sInstance == null || sInstance.mHelper != helper) {
            sInstance = new AdStatDao(helper);
        }
        return sInstance;
    }

    /**
     * CONFLICT_REPLACE on the id key lets the same batch be saved many times, each save
     * overwriting its row rather than adding one. A null bean is ignored.
     */
    public synchronized void insertOrUpdate(AdStatBean bean) {
        if (bean == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", bean.id);
        values.put("data", JsonUtil.toJson(bean));
        mHelper.getWritableDatabase().insertWithOnConflict(BaseDBHelper.TABLE_AD_STAT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized boolean exists(String id) {
        try (Cursor cursor = mHelper.getReadableDatabase().query(BaseDBHelper.TABLE_AD_STAT, new String[]{"id"},
                "id=?", new String[]{id}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public synchronized int delete(AdStatBean bean) {
        // Returns the rows removed: 1 for a stored batch, 0 for a null bean or an id not present.
        return bean == null ? 0 : mHelper.getWritableDatabase().delete(BaseDBHelper.TABLE_AD_STAT, "id=?", new String[]{bean.id});
    }

    public synchronized List<AdStatBean> queryAll() {
        List<AdStatBean> list = new ArrayList<>();
        try (Cursor cursor = mHelper.getReadableDatabase().query(BaseDBHelper.TABLE_AD_STAT, new String[]{"data"},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Rows whose JSON JsonUtil turns into null are skipped rather than failing the
                // whole read. With no ORDER BY the row order is whatever SQLite returns.
                AdStatBean bean = JsonUtil.fromJson(cursor.getString(0), AdStatBean.class);
                if (bean != null) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /** Drops every stored batch (stats of an older SDK). */
    public synchronized void clean() {
        // Removes all rows at once, stored batches not yet uploaded included.
        mHelper.getWritableDatabase().delete(BaseDBHelper.TABLE_AD_STAT, null, null);
    }
}
