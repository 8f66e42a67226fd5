/*
 * Holds a page URL and its request headers, and hands itself to the shared "platform" INetwork
 * through initWebData as soon as it is constructed.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.Map;

/**
 * Class Description：网页地址和请求头
 */
public class WebData {
    private String url;
    private Map<String, String> headers;

    public WebData( String url,Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        // Runs inside the constructor, so building a WebData also creates and pools the "platform"
        // instance if it does not exist yet.
        NetworkManager.getInstance().initWebData(this);

    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
