/*
 * Declares the single call through which the shop's tracking events are reported.
 */
package com.ralbetec.jalnoren.eshop.analyse.sharjah;

import java.util.Map;

/**
 * 商城埋点的上报实现，由宿主注册
 */
public interface ISharjahEvent {
    void recordEvent(String eventId, String[] from, Map<String, String> param);
}
