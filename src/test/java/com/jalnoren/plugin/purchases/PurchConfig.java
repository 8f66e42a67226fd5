package com.jalnoren.plugin.purchases;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Serves the online config from a local server, as the config server would answer the app. */
final class PurchConfig {
    private PurchConfig() {}

    /** @param data the config entries, a JSON array of {key, value} */
    static void serve(String data) throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0\",\"data\":" + data + "}"));
            App.getMetaData().putString("CONFIG_BASE_URL", server.url("/config/get").toString());
            List<Boolean> results = new CopyOnWriteArrayList<>();
            ConfigManager.getInstance().addRequestCallback(results::add);
            // the app's own request at start may still run: ask again until this server is asked
            for (int i = 0; i < 1000 && !results.contains(Boolean.TRUE); i++) {
                if (server.getRequestCount() == 0) {
                    ConfigManager.getInstance().requestData();
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }
}
