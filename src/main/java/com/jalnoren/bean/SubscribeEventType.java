/*
 * Lists the two kinds of subscription entry events, each with a short Chinese description that
 * getDes returns.
 */
package com.jalnoren.bean;

/**
 * Kinds of subscription entry events.
 */
public enum SubscribeEventType {
    EXPOSURE("曝光"),
    CLICK("点击");

    private final String des;

    SubscribeEventType(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }
}
