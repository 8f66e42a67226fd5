/*
 * Holds a payment's status and info text; both fields have getters only and no setters.
 */
package com.jalnoren.plugins;

/**
 * 小程序支付结果（微信extMsg的JSON）
 */
public class PayResultBean {

    /** "1" when the payment succeeded. */
    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
