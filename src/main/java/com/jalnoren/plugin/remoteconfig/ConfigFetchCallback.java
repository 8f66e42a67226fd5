package com.jalnoren.plugin.remoteconfig;

/**
 * Told when the remote config fetch has finished.
 */
public interface ConfigFetchCallback {
    void onFetchComplete(boolean isSuccessful);
}
