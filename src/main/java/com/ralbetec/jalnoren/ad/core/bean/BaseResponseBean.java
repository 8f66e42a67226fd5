package com.ralbetec.jalnoren.ad.core.bean;

/** The server's reply envelope: a result code, "0" meaning success. */
public class BaseResponseBean {
    private String resultCode;
    private String resultMessage;

    public boolean isSuccess() {
        return "0".equals(resultCode);
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
