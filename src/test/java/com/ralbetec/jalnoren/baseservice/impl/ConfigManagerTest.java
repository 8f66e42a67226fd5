package com.ralbetec.jalnoren.baseservice.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.jalnoren.app.App;
import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The online config asked from the config server (a local mock server) as the app sets it up. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final MockWebServer server = new MockWebServer();
    private final ConfigManager config = ConfigManager.getInstance();

    @Before
    public void startRequestToThePlaceholderServerFails() throws Exception {
        assertEquals(Boolean.FALSE, answer());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** The config module's request (as at start with the network up), answered by the server. */
    private Boolean request(String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        App.getMetaData().putString("CONFIG_BASE_URL", server.url("/config/get").toString());
        ((BaseAppModule<?>) AppModuleManager.get().getModule("BBConfig")).afterSDKInit();
        return answer();
    }

    private Boolean answer() throws Exception {
        Boolean[] result = {null};
        config.addRequestCallback(ok -> result[0] = result[0] == null ? ok : result[0]);
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    @Test
    public void requestsRegisteredKeysAndServesValuesWhateverTheKeyCase() throws Exception {
        assertTrue(request("{\"resultCode\":\"0\",\"data\":["
                + "{\"key\":\"Matrix_GP_PC_contact\",\"group\":\"a\",\"value\":{\"name\":\"mail\"}},"
                + "{\"key\":\"Matrix_GP_PC_contact\",\"group\":\"b\",\"value\":{\"name\":\"phone\"}},"
                + "{\"key\":\"Matrix_GP_9Logo_bg\",\"value\":\"blue\"}]}"));

        RecordedRequest sent = server.takeRequest();
        String form = sent.getBody().readUtf8();
        // the app's own keys, then the game's; a key is asked once whatever its case
        assertTrue(form, form.contains("matrix_Remove_Ad_Entry%2C") && form.contains("Matrix_VIP_GoodsUnlockConfig"));
        assertEquals(form, form.indexOf("GP_PC_contact"), form.lastIndexOf("GP_PC_contact"));
        // the client header is the app's facts, encrypted with the business key
        String header = CodeAES.decode(sent.getHeader("ClientHeaderInfo"), ProjectHelper.getBusinessXxteaKey());
        assertEquals(App.get().getPackageName(),
                JsonParser.parseString(header).getAsJsonObject().get("PackageName").getAsString());
        assertEquals(32, sent.getHeader("Sign").length());

        assertEquals("blue", config.getConfig("matrix_GP_9Logo_bg", null, "def"));
        assertEquals("def", config.getConfig("matrix_missing", null, "def"));
        assertEquals("{\"name\":\"phone\"}", config.getConfig("matrix_GP_PC_contact", "b", "def"));
        List<Map> all = config.getAllConfig("matrix_GP_PC_contact", Map.class);
        assertEquals("mail", all.get(0).get("name"));
        assertEquals(2, config.getAllJsonConfig("MATRIX_GP_PC_CONTACT", null).size());
        assertNull(config.getAllConfig("matrix_missing", Map.class));
    }

    @Test
    public void failedEnvelopeOrHttpErrorKeepsTheLastValues() throws Exception {
        assertTrue(request("{\"resultCode\":\"0\",\"data\":[{\"key\":\"k\",\"value\":\"v1\"}]}"));
        assertFalse(request("{\"resultCode\":\"1\",\"resultMessage\":\"bad\",\"data\":[]}"));
        assertEquals("v1", config.getConfig("k", "", (String) null));
        server.enqueue(new MockResponse().setResponseCode(500));
        assertFalse(request("{}"));
        assertEquals("v1", config.getConfig("k", "", (String) null));
        App.getMetaData().putString("CONFIG_BASE_URL", "");
        config.requestData();
        assertEquals(Boolean.FALSE, answer());
    }

    @Test
    public void effectiveTimeIsTheValuesWindow() throws Exception {
        assertTrue(request("{\"resultCode\":\"0\",\"data\":["
                + "{\"key\":\"window\",\"value\":\"1\",\"startTime\":100,\"endTime\":200},"
                + "{\"key\":\"open\",\"value\":\"1\",\"startTime\":100}]}"));
        assertFalse(config.isEffectiveTime("window", 99));
        assertTrue(config.isEffectiveTime("window", 150));
        assertFalse(config.isEffectiveTime("window", 201));
        assertEquals(200, config.getEndTime("window"));
        assertTrue(config.isEffectiveTime("open", 0));
        assertEquals(0, config.getEndTime("open"));
        assertFalse(config.isEffectiveTime("missing", 150));
    }

    @Test
    public void offlineTheRequestWaitsForTheNetworkOnce() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0\",\"data\":[]}"));
        App.getMetaData().putString("CONFIG_BASE_URL", server.url("/config/get").toString());
        ((BaseAppModule<?>) AppModuleManager.get().getModule("BBConfig")).afterSDKInit();
        App.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.getRequestCount());

        shadowOf(cm).setActiveNetworkInfo(online);
        App.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(answer());
        App.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.getRequestCount());
    }
}
