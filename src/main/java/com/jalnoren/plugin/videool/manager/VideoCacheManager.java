package com.jalnoren.plugin.videool.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.app.App;
import com.jalnoren.plugin.videool.bean.VideoOlItemBean;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 视频缓存管理: the fetched lists by key, the last played item of each list, and the downloaded
 * video files.
 */
public class VideoCacheManager {

    private static final VideoCacheManager INSTANCE = new VideoCacheManager();
    private static final String SP_NAME = "videool_cache";
    private final Gson gson = new Gson();

    public static VideoCacheManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void saveList(String key, List<VideoOlItemBean> list) {
        sp().edit().putString("list_" + key, gson.toJson(list)).apply();
    }

    /** The list saved under this key, or null. */
    public List<VideoOlItemBean> getList(String key) {
        String json = sp().getString("list_" + key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<List<VideoOlItemBean>>() {
        }.getType());
    }

    public void recordPlayback(String cacheKey, String itemId, long positionMs) {
        sp().edit().putString("last_" + cacheKey, itemId).putLong("pos_" + cacheKey, positionMs).apply();
    }

    /** The id of the item last played in the list with this key, or null. */
    public String getLastPlayedId(String cacheKey) {
        return sp().getString("last_" + cacheKey, null);
    }

    public void markPlayed(VideoOlItemBean item) {
        Set<String> played = new HashSet<>(sp().getStringSet("played", new HashSet<>()));
        played.add(item.id);
        sp().edit().putStringSet("played", played).apply();
    }

    public String getDownloadPath(VideoOlItemBean item) {
        File dir = App.get().getExternalFilesDir(null);
        if (dir == null) {
            dir = App.get().getFilesDir();
        }
        return new File(new File(dir, "videool"), item.id + ".mp4").getPath();
    }

    public boolean isDownloaded(VideoOlItemBean item) {
        return new File(getDownloadPath(item)).exists();
    }

    /** The downloaded file of the item, or null when it has none. */
    public String getCachePath(VideoOlItemBean item) {
        return isDownloaded(item) ? getDownloadPath(item) : null;
    }
}
