package com.jalnoren.plugin.purchases;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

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
            Boolean[] done = {null};
            ConfigManager.getInstance().addRequestCallback(ok -> done[0] = ok);
            ConfigManager.getInstance().requestData();
            for (int i = 0; i < 500 && done[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }
}
