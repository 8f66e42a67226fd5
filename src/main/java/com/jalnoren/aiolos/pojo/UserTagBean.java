/*
 * Gathers cached user tag values for a list of tag names and packs them, with the current session
 * id, into a JSON object. processMapData fills the map from TagCacheUtil, getData builds {"eud":
 * session, "tag": {name: value}} from the map, and clearCache removes those same tags from the
 * cache. At each step, pairs with an empty name or value are skipped. setMap can swap in another
 * map.
 */
package com.jalnoren.aiolos.pojo;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosManager;
import com.jalnoren.aiolos.util.AiolosLogger;
import com.jalnoren.aiolos.util.TagCacheUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class UserTagBean {

    private String session;
    /**
     * Maps tag names to cached values; processMapData adds only non-empty pairs.
     */
    private Map<String, String> mMap = new HashMap<>();

    public UserTagBean() {
    }

    /**
     * 清理缓存
     */
    public void clearCache() {
        // Only the cache is cleared; mMap keeps its pairs, so a later getData still returns them.
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())
                    && !TextUtils.isEmpty(entry.getValue())) {
                TagCacheUtil.removeTag(entry.getKey());
            }
        }
    }

    /**
     * 获取数据
     */
    @SneakyThrows
    public JSONObject getData() {
        // An empty map gives null instead of an object with an empty tag set, so callers must
        // check for null.
        if (mMap.size() == 0) {
            return null;
        }
        // The session is overwritten on every call, so getSession returns this id afterwards.
        session = AiolosManager.getInstance().getSessionId();
        JSONObject jsonData = new JSONObject();
        jsonData.put("eud", session);
        JSONObject tags = new JSONObject();
        // For example, {"a":"1","b":""} gives a tag object of {"a":"1"}.
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())
                    && !TextUtils.isEmpty(entry.getValue())) {
                tags.put(entry.getKey(), entry.getValue());
            }
        }
        jsonData.put("tag", tags);
        AiolosLogger.debug("【新版用户标签】:" + "data:" + jsonData.toString());
        return jsonData;
    }

    /**
     * 根据数据，进行处理
     */
    public void processMapData(List<String> tagList) {
        // tagList must not be null; a repeated name just stores the same cached value again.
        for (String tagName : tagList) {
            if (TextUtils.isEmpty(tagName)) {
                continue;
            }
            String tagValue = TagCacheUtil.getString(tagName, "");
            if (TextUtils.isEmpty(tagValue)) {
                continue;
            }
            mMap.put(tagName, tagValue);
        }
    }

    public String getSession() {
        // An unset session comes back as "" rather than null.
        return session == null ? "" : session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public Map<String, String> getMap() {
        return mMap;
    }

    public void setMap(Map<String, String> mMap) {
        this.mMap = mMap;
    }

}
