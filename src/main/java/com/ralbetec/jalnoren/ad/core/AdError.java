package com.ralbetec.jalnoren.ad.core;

/**
 * An SDK error: the SDK's own code and description, and, when a network reported it, the
 * network's code and message.
 */
public class AdError {
    private String code;
    private String desc;
    private String platformCode;
    private String platformMSG;
    private boolean renderError;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public AdError(String code, String desc, String platformCode, String platformMSG) {
        this(code, desc);
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }

    public boolean isRenderError() {
        return renderError;
    }

    public void setRenderError(boolean renderError) {
        this.renderError = renderError;
    }

    /** Takes over every value of the other error (the mediation keeps the last error it saw). */
    public void copy(AdError other) {
        if (other == null) {
            return;
        }
        code = other.code;
        desc = other.desc;
        platformCode = other.platformCode;
        platformMSG = other.platformMSG;
        renderError = other.renderError;
    }

    /** The error as one line, for logs and stats. */
    public String printStackTrace() {
        return toString();
    }

    @Override
    public String toString() {
        return "code:" + code + ",desc:" + desc
                + (platformCode != null ? ",platformCode:" + platformCode + ",platformMSG:" + platformMSG : "");
    }
}
