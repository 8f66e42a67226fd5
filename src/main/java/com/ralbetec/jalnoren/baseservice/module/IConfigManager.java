package com.ralbetec.jalnoren.baseservice.module;

import java.util.List;

/**
 * The online config: values the config server gives per key (and group), with their time window.
 */
public interface IConfigManager {

    void requestData();

    void addRequestCallback(RequestCallback callback);

    String getConfig(String key, String group, String defaultValue);

    <T> T getConfig(String key, String group, Class<T> clazz);

    <T> List<T> getAllConfig(String key, Class<T> clazz);

    List<String> getAllJsonConfig(String key, String defaultValue);

    long getEndTime(String key);

    boolean isEffectiveTime(String key, long now);

    /** Told when a config request has finished, with whether it succeeded. */
    interface RequestCallback {
        void onResult(boolean isSuccess);
    }
}
