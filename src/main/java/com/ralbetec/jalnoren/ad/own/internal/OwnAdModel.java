/*
 * Sends an own ad's click and view reports as HTTP GETs through one shared OkHttp client, each
 * wrapped in an Observable that does nothing until it is subscribed to.
 */
package com.ralbetec.jalnoren.ad.own.internal;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Reports an own ad's show and click to its tracking URLs. */
public class OwnAdModel {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public Observable<String> getOwnAdClick(String url) {
        return get(url);
    }

    public Observable<String> getOwnAdView(String url) {
        return get(url);
    }

    private static Observable<String> get(String url) {
        return Observable.fromCallable(() -> {
            // The call blocks on the subscribing thread. Try-with-resources closes the response. A
            // missing body yields an empty string, and an I/O error reaches onError.
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                return response.body() != null ? response.body().string() : "";
            }
        });
    }
}
