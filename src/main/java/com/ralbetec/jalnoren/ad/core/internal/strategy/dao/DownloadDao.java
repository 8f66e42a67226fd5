/*
 * Stores the app downloads started from ads in one table, separated by a table_type number, and
 * looks them up by a whitelisted column. Rows go in through either insert and are read back as
 * AdDownloadBean through the shared query, ordered by row id. Rows are updated by id and deleted
 * by id with their type. All methods are synchronized on the one cached instance.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app downloads the ads started, so a finished file is installed rather than fetched again. */
public class DownloadDao {
    /**
     * The only column names queryAdDownloadBean accepts. The name is joined into the SQL text
     * while the value is bound, so a name outside this list returns null.
     */
    private static final List<String> COLUMNS = Arrays.asList("id", "apk_name", "download_id", "url", "package_name", "path");
    private static DownloadDao sInstance;
    private final BaseDBHelper mHelper;

    private DownloadDao(BaseDBHelper helper) {
        mHelper = helper;
    }

    public static synchronized DownloadDao getInstance(BaseDBHelper helper) {
        if (sInstance == null || sInstance.mHelper != helper) {
            sInstance = new DownloadDao(helper);
        }
        return sInstance;
    }

    /**
     * No path is written here, so the row's path stays null until updateAdDownloadBean sets it.
     * Returns the new row id, or -1 when SQLite's insert fails.
     */
    public synchronized long insert(int tableType, String apkName, long downloadId, String url, String packageName, SystemDownloadBean bean) {
        ContentValues values = new ContentValues();
        values.put("table_type", tableType);
        values.put("apk_name", apkName);
        values.put("download_id", downloadId);
        values.put("url", url);
        values.put("package_name", packageName);
        return mHelper.getWritableDatabase().insert(BaseDBHelper.TABLE_DOWNLOAD, null, values);
    }

    public synchronized long insert(AdDownloadBean bean) {
        if (bean == null) {
            // A null bean is rejected with the same -1 SQLite uses for a failed insert.
            return -1;
        }
        ContentValues values = new ContentValues();
        // bean.id is not written; the AUTOINCREMENT key assigns a new id and returns it.
        values.put("table_type", bean.tableType);
        values.put("apk_name", bean.apkName);
        values.put("download_id", bean.downloadId);
        values.put("url", bean.url);
        values.put("package_name", bean.packageName);
        values.put("path", bean.path);
        return mHelper.getWritableDatabase().insert(BaseDBHelper.TABLE_DOWNLOAD, null, values);
    }

    /** The record of one table whose column (a name of this table) has the value. */
    public synchronized AdDownloadBean queryAdDownloadBean(int tableType, String column, String value) {
        if (!COLUMNS.contains(column)) {
            return null;
        }
        // Rows come back ordered by id, so of several matches the oldest one is returned; with
        // none the result is null.
        List<AdDownloadBean> list = query("table_type=? AND " + column + "=?", new String[]{String.valueOf(tableType), value});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<AdDownloadBean> queryAll() {
        return query(null, null);
    }

    public synchronized void delete(int tableType, long id) {
        // Both the type and the id must match, so an id under another table type is left alone.
        mHelper.getWritableDatabase().delete(BaseDBHelper.TABLE_DOWNLOAD, "table_type=? AND id=?",
                new String[]{String.valueOf(tableType), String.valueOf(id)});
    }

    public synchronized void updateAdDownloadBean(long id, ContentValues values) {
        // Matches on id alone across all table types; the keys in values must be column names of
        // the table.
        mHelper.getWritableDatabase().update(BaseDBHelper.TABLE_DOWNLOAD, values, "id=?", new String[]{String.valueOf(id)});
    }

    private List<AdDownloadBean> query(String selection, String[] args) {
        List<AdDownloadBean> list = new ArrayList<>();
        try (Cursor cursor = mHelper.getReadableDatabase().query(BaseDBHelper.TABLE_DOWNLOAD,
                new String[]{"id", "table_type", "apk_name", "download_id", "url", "package_name", "path"},
                selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                AdDownloadBean bean = new AdDownloadBean();
                // The indexes 0 to 6 follow the projection above, so a change to that column list
                // needs the same change here.
                bean.id = cursor.getLong(0);
                bean.tableType = cursor.getInt(1);
                bean.apkName = cursor.getString(2);
                bean.downloadId = cursor.getLong(3);
                bean.url = cursor.getString(4);
                bean.packageName = cursor.getString(5);
                bean.path = cursor.getString(6);
                list.add(bean);
            }
        }
        return list;
    }
}
