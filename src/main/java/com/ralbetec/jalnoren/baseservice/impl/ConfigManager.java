package com.ralbetec.jalnoren.baseservice.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.bbnetwork.manager.ServerTimeManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The online config. The registered keys are asked from the config server (meta-data
 * CONFIG_BASE_URL, read at each request); its reply {@code {"resultCode":"0","data":[{"key",
 * "group","value","startTime","endTime"}]}} replaces the stored values. Keys match whatever their
 * case ("Matrix_X" is "matrix_X"); times are in seconds, an end time of 0 has no end.
 */
public class ConfigManager implements IConfigManager {

    private static final String TAG = "ConfigManager";
    private static final String SP_NAME = "bb_online_config";
    private static final String SP_DATA = "config_data";
    private static final ConfigManager INSTANCE = new ConfigManager();
    /** The keys to ask for, by their lower-case form (a key is sent once, as first added). */
    private static final Map<String, String> matrixKeys = new LinkedHashMap<>();

    private final Gson gson = new Gson();
    private final List<RequestCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile List<ConfigItem> items;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Adds comma separated keys to the ones the next request asks for. */
    public static void addMatrixConfigKey(String keys) {
        if (TextUtils.isEmpty(keys)) {
            return;
        }
        synchronized (matrixKeys) {
            for (String key : keys.split(",")) {
                String name = key.trim();
                if (!name.isEmpty() && !matrixKeys.containsKey(name.toLowerCase(Locale.ROOT))) {
                    matrixKeys.put(name.toLowerCase(Locale.ROOT), name);
                }
            }
        }
    }

    @Override
    public void requestData() {
        String url = App.getMetaData().getString("CONFIG_BASE_URL", "");
        String keys;
        synchronized (matrixKeys) {
            keys = TextUtils.join(",", matrixKeys.values());
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.e(TAG, "no config server set (CONFIG_BASE_URL)");
            finish(false);
            return;
        }
        NetworkManager.create(ConfigService.class).getConfig(url, keys).enqueue(new Callback<BBResponse<List<ConfigItem>>>() {
            @Override
            public void onResponse(Call<BBResponse<List<ConfigItem>>> call, Response<BBResponse<List<ConfigItem>>> response) {
                BBResponse<List<ConfigItem>> body = response.body();
                boolean success = response.isSuccessful() && body != null && body.isSuccess();
                if (success) {
                    List<ConfigItem> data = body.getData() == null ? new ArrayList<>() : body.getData();
                    items = data;
                    prefs().edit().putString(SP_DATA, gson.toJson(data)).apply();
                } else {
                    LogUtil.e(TAG, "config request failed: " + response.code() + " " + (body == null ? "" : body.getResultCode()));
                }
                finish(success);
            }

            @Override
            public void onFailure(Call<BBResponse<List<ConfigItem>>> call, Throwable t) {
                LogUtil.e(TAG, "config request failed: " + t);
                finish(false);
            }
        });
    }

    private void finish(boolean success) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (RequestCallback callback : callbacks) {
                try {
                    callback.onResult(success);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        });
    }

    /** Told after each request, on the main thread. */
    @Override
    public void addRequestCallback(RequestCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** The value of the key in the group (any group when none is given), or the default. */
    @Override
    public String getConfig(String key, String group, String defaultValue) {
        ConfigItem item = find(key, group);
        return item == null || item.value() == null ? defaultValue : item.value();
    }

    /** The value parsed from JSON, or null. */
    @Override
    public <T> T getConfig(String key, String group, Class<T> clazz) {
        return parse(getConfig(key, group, (String) null), clazz);
    }

    /** The values of every group of the key, parsed from JSON; null when the key has none. */
    @Override
    public <T> List<T> getAllConfig(String key, Class<T> clazz) {
        List<String> values = getAllJsonConfig(key, null);
        if (values == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (String value : values) {
            T t = parse(value, clazz);
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }

    /** The values of every group of the key; the default alone (or null) when the key has none. */
    @Override
    public List<String> getAllJsonConfig(String key, String defaultValue) {
        List<String> values = new ArrayList<>();
        for (ConfigItem item : items()) {
            if (item.matches(key) && item.value() != null) {
                values.add(item.value());
            }
        }
        if (values.isEmpty()) {
            if (defaultValue == null) {
                return null;
            }
            values.add(defaultValue);
        }
        return values;
    }

    /** The end time of the key's value in seconds, 0 when it has none. */
    @Override
    public long getEndTime(String key) {
        ConfigItem item = find(key, null);
        return item == null ? 0 : item.endTime;
    }

    /**
     * Whether the key's value is in force at the time (seconds; 0 means now, by the server's
     * clock): a key with no value is not.
     */
    @Override
    public boolean isEffectiveTime(String key, long now) {
        ConfigItem item = find(key, null);
        if (item == null) {
            return false;
        }
        long time = now > 0 ? now : ServerTimeManager.currentTimeMillis() / 1000;
        return (item.startTime <= 0 || time >= item.startTime) && (item.endTime <= 0 || time <= item.endTime);
    }

    /** The key's value in the group; with no group, the one without a group, else the first. */
    private ConfigItem find(String key, String group) {
        String wanted = group == null ? "" : group;
        ConfigItem any = null;
        for (ConfigItem item : items()) {
            if (!item.matches(key)) {
                continue;
            }
            if (wanted.equals(item.group == null ? "" : item.group)) {
                return item;
            }
            if (any == null) {
                any = item;
            }
        }
        return wanted.isEmpty() ? any : null;
    }

    private <T> T parse(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil.e(TAG, "bad config value " + json + ": " + e);
            return null;
        }
    }

    /** The values of the last successful request, kept across starts. */
    private List<ConfigItem> items() {
        List<ConfigItem> list = items;
        if (list == null) {
            try {
                list = gson.fromJson(prefs().getString(SP_DATA, "[]"), new TypeToken<List<ConfigItem>>() {
                }.getType());
            } catch (Exception e) {
                list = null;
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            items = list;
        }
        return list;
    }

    private static SharedPreferences prefs() {
        return BBHelper.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** One value of the config server. */
    static class ConfigItem {
        String key;
        String group;
        JsonElement value;
        long startTime;
        long endTime;

        boolean matches(String name) {
            return key != null && name != null && key.toLowerCase(Locale.ROOT).equals(name.toLowerCase(Locale.ROOT));
        }

        String value() {
            if (value == null || value.isJsonNull()) {
                return null;
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
    }

    interface ConfigService {
        @FormUrlEncoded
        @POST
        Call<BBResponse<List<ConfigItem>>> getConfig(@Url String url, @Field("keys") String keys);
    }
}
