package com.jalnoren.plugins.interfaces;

/**
 * 描述：Firebase远程配置
 */
public interface IFireBaseRemoteConfig {

    Boolean getBooleanConfig(String key);

    Long getLongConfig(String key);

    Double getDoubleConfig(String key);

    String getStringConfig(String key);

    /** The callback is kept under className until it is removed. */
    void addRemoteConfigCallback(String className, FirebaseRemoteConfigCallback callback);

    void removeRemoteConfigCallback(String className);

    interface FirebaseRemoteConfigCallback {
        void onCallback(boolean success);
    }
}
