/*
 * Sends analytics events through AiolosAnalysisManager's singleton, each tagged with the one fixed
 * event ID; a menu click is reported by passing its menu tag as the event name.
 */
package com.ralbetec.jalnoren.pc.main.manager;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

public class MainAnalyticsManager {
    /**
     * 埋点的eventId
     */
    public static final String ANALYTICS_EVENT_ID = "4bba5549-2188-4d74-b1e7-2292e72e3ad9";

    /**
     * 上报统计信息
     *
     * @param eventName 事件名称
     */
    public static void trackEvent(String eventName) {
        AiolosAnalysisManager.getInstance().recordEvent(ANALYTICS_EVENT_ID, eventName);
    }

    /**
     * 上报菜单点击
     *
     * @param menuTag 菜单的tag
     */
    public static void trackMenuClick(String menuTag) {
        trackEvent(menuTag);
    }
}
