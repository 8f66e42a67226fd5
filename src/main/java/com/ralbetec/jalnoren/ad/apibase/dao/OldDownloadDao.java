/*
 * Reads the download records an older SDK left in its own SQLite file. exists checks for the file
 * under the app's database path. queryAll opens the file read-only and maps each row of the
 * download table to an AdDownloadBean. A missing or unreadable database gives an empty list rather
 * than an exception.
 */
package com.ralbetec.jalnoren.ad.apibase.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The app downloads an older SDK recorded in its own database (advertisement2.db). */
public class OldDownloadDao {
    private static final String DB_NAME = "advertisement2.db";

    public static boolean exists(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        return file != null && file.exists();
    }

    public static List<AdDownloadBean> queryAll(Context context) {
        List<AdDownloadBean> list = new ArrayList<>();
        // Try-with-resources closes the cursor and then the database, even when a row fails.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.query("download", new String[]{"apk_name", "download_id", "url", "package_name", "path"},
                     null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                AdDownloadBean bean = new AdDownloadBean();
                // Column indexes follow the projection order above, from 0 for apk_name to 4 for
                // path.
                bean.apkName = cursor.getString(0);
                // On Android, getLong on a NULL download_id returns 0.
                bean.downloadId = cursor.getLong(1);
                bean.url = cursor.getString(2);
                bean.packageName = cursor.getString(3);
                bean.path = cursor.getString(4);
                list.add(bean);
            }
        } catch (Exception e) {
            // Any failure, such as a missing table, returns the rows read so far instead of
            // throwing.
            e.printStackTrace();
        }
        return list;
    }
}
