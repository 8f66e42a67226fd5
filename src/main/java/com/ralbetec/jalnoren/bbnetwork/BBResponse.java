/*
 * Gson model of the outer JSON envelope: the payload under data, plus resultCode and
 * resultMessage, with the older status and info fields kept but deprecated. Success is judged from
 * resultCode alone.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.google.gson.annotations.SerializedName;

/**
 * 网络返回的最外层JSON对象的类
 */

public class BBResponse<T> {

    /*返回的业务数据*/
    @SerializedName(value = "data")
    private T data;

    @Deprecated
    @SerializedName(value = "status")
    private String status;

    @Deprecated
    @SerializedName(value = "info")
    private String info;

    @SerializedName(value = "resultCode")
    private String resultCode;

    @SerializedName(value = "resultMessage")
    private String resultMessage;

    public boolean isSuccess() {
        // Only the exact string "0" counts as success; a missing (null) code or "1" is a failure,
        // and the constant-first equals keeps null from throwing.
        return "0".equals(getResultCode());
    }

    public boolean isNotEmpty() {
        return getData() != null;
    }

    /**
     * A response with code "0" but null data still fails here, so callers that need a payload
     * should use this check.
     */
    public boolean isSuccessAndNotEmpty() {
        return isSuccess() && isNotEmpty();
    }

    public T getData() {
        return data;
    }

    @Deprecated
    public String getInfo() {
        return info;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    @Deprecated
    public String getStatus() {
        return status;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Deprecated
    public void setInfo(String info) {
        this.info = info;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    @Deprecated
    public void setStatus(String status) {
        this.status = status;
    }
}
