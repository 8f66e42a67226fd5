package com.ralbetec.jalnoren.bbnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A service of the app's HTTP stack, its reply envelope and its observer. */
@RunWith(RobolectricTestRunner.class)
public class BBNetworkTest {
    private final MockWebServer server = new MockWebServer();

    interface Api {
        @GET
        Observable<Response<BBResponse<Map<String, String>>>> get(@Url String url);
    }

    /** What the observer was told: "ok:<data>" or "fail:<message>". */
    private String call(MockResponse reply) {
        server.enqueue(reply);
        String[] out = {null};
        NetworkManager.create(Api.class).get(server.url("/x").toString()).subscribe(
                new BBResponseObserver<BBResponse<Map<String, String>>>() {
                    @Override
                    public void onSuccess(BBResponse<Map<String, String>> body) {
                        out[0] = body.isSuccessAndNotEmpty() ? "ok:" + body.getData() : "envelope:" + body.getResultCode();
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        out[0] = "fail:" + throwable.getMessage();
                    }
                });
        return out[0];
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void envelopeSuccessAndFailure() {
        assertEquals("ok:{a=b}", call(new MockResponse().setBody("{\"resultCode\":\"0\",\"data\":{\"a\":\"b\"}}")));
        assertEquals("envelope:2", call(new MockResponse().setBody("{\"resultCode\":\"2\",\"resultMessage\":\"no\"}")));
        assertEquals("fail:500_response error", call(new MockResponse().setResponseCode(500)));
        assertEquals("fail:204_resopnse error", call(new MockResponse().setResponseCode(204)));
    }

    @Test
    public void encryptedReplyIsDecryptedWithTheBusinessKey() throws Exception {
        String body = CodeAES.encode("{\"resultCode\":\"0\",\"data\":{\"k\":\"v\"}}", ProjectHelper.getBusinessXxteaKey());
        assertEquals("ok:{k=v}", call(new MockResponse().setHeader("Content-EncryptType", "1").setBody(body)));
        assertTrue(server.takeRequest().getHeader("ClientHeaderInfo").length() > 0);
    }

    @Test
    public void transportErrorAndUnsetServer() throws Exception {
        String[] out = {null};
        NetworkManager.create(Api.class).get("https://shop-host.example/x").subscribe(
                new BBResponseObserver<BBResponse<Map<String, String>>>() {
                    @Override
                    public void onFail(Response<BBResponse<Map<String, String>>> response, Throwable throwable) {
                        assertNull(response);
                        out[0] = throwable.getMessage();
                    }
                });
        assertTrue(out[0], out[0].startsWith("-999_no server set"));
    }
}
