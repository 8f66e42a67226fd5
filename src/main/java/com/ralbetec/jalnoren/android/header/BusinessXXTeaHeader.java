/*
 * Builds the client header of business server requests. encryptedHeader turns the merged header
 * map into JSON and encrypts it, and both getHeaderStr (for service requests) and getWebHeaderMap
 * (for web page loads) use that result. The encryption type comes from the shared BBNetwork
 * setting. appendOrEditParam adds the project ID and platform to the base map, and initWebData
 * merges the web headers into a page's own headers.
 */
package com.ralbetec.jalnoren.android.header;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.bbnetwork.WebData;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * The client header of the business servers (config, shop, web pages): the merged facts as JSON,
 * encrypted with the business key into ClientHeaderInfo, signed with the business secret key.
 */
public class BusinessXXTeaHeader extends BaseHeader {

    @Override
    public void appendOrEditParam(Map<String, String> baseHeaderMap) {
        baseHeaderMap.put("ProjectID", ProjectHelper.getProjectID());
        baseHeaderMap.put("Platform", ProjectUtil.getPlatForm());
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return BBNetwork.getInstance().getEncryptType();
    }

    @Override
    public String getProductID() {
        return ProjectHelper.getBusinessProductID();
    }

    @Override
    public String getSecretKey() {
        return ProjectHelper.getBusinessSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return ProjectHelper.getBusinessXxteaKey();
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        // When encryption fails the header is "". ClientHeaderInfo is then left out, but the
        // request still goes through appendedParamsRequest with that empty value.
        String header = encryptedHeader();
        Request.Builder builder = request.newBuilder();
        if (!TextUtils.isEmpty(header)) {
            builder.header("ClientHeaderInfo", header);
        }
        return appendedParamsRequest(header, getEncryptType().type(), builder.build());
    }

    /** The merged facts, not encrypted. */
    public Map<String, String> getWebMergeHeaderMap() {
        return getMergeHeaderMap();
    }

    /** The headers a web page request carries: the same as a service request's. */
    public Map<String, String> getWebHeaderMap() {
        String header = encryptedHeader();
        // This request is built only to collect the headers appendedParamsRequest adds, and its
        // URL is never fetched. ClientHeaderInfo is not set on it, so it is added to the map
        // separately below.
        Request request = appendedParamsRequest(header, getEncryptType().type(),
                new Request.Builder().url("https://api-host.example/").build());
        Map<String, String> map = new HashMap<>();
        // For a header name that appears more than once, request.header returns only the last
        // value, so only that value is kept.
        for (String name : request.headers().names()) {
            map.put(name, request.header(name));
        }
        if (!TextUtils.isEmpty(header)) {
            map.put("ClientHeaderInfo", header);
        }
        return map;
    }

    /** Adds the web headers to the page's own. */
    public void initWebData(WebData webData) {
        Map<String, String> headers = new HashMap<>();
        if (webData.getHeaders() != null) {
            headers.putAll(webData.getHeaders());
        }
        // The web headers go in after the page's own, so on a clash of names the computed header
        // replaces the page's value.
        headers.putAll(getWebHeaderMap());
        webData.setHeaders(headers);
    }

    private String encryptedHeader() {
        Map<String, String> map = getMergeHeaderMap();
        // Entries with null values are dropped, so the JSON carries only the facts that are set.
        map.values().removeIf(value -> value == null);
        try {
            return EncryptHelper.encryptWith(getEncryptType(), getXXteaKey(), new Gson().toJson(map));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
