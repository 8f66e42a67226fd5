package com.jalnoren.plugin.shop.impl;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.analyse.sharjah.ISharjahEvent;

import java.util.Map;

/**
 * Records the shop's events in the app's analytics: the event, where the shop was opened from,
 * and its parameters.
 */
public class SharjahEventListener implements ISharjahEvent {

    @Override
    public void recordEvent(String eventId, String[] from, Map<String, String> param) {
        String source = from == null ? "" : TextUtils.join("-", from);
        AnalysisManager.recordEvent(eventId, source, param == null ? "" : JsonUtil.toJson(param));
    }
}
