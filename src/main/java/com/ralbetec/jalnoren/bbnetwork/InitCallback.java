package com.ralbetec.jalnoren.bbnetwork;

import java.io.InputStream;

/**
 * What the app hands to NetworkManager.init: the certificates its servers are trusted by, and where
 * the network's errors are reported.
 */
public interface InitCallback {

    /** Certificates to trust instead of the platform's, or null. */
    InputStream[] getTrustManager();

    void logError(String tag, Throwable throwable);
}
