/*
 * Keeps process-wide settings as public static fields that any code reads and writes directly,
 * with no synchronization. Only the regex filter list uses a concurrent collection
 * (CopyOnWriteArrayList). Fields without an initializer start at false, 0 or null.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全局参数
 */
public class GlobalParam {
    /**
     * 正则过滤器
     */
    static public CopyOnWriteArrayList<String> errorInfoRegexFilters;
    /**
     * false and 0 until assigned elsewhere, like the other uninitialized flags and counts here.
     */
    public static boolean bannerInvalidEnable;
    public static int bannerInvalidMinute;
    /**
     * 是否禁止banner重试
     */
    public static boolean bannerDisableRetry;
    /**
     * Banner 重试冷却时间
     */
    public static int bannerRetryCooldown;
    /**
     * CSJ禁用多进程
     */
    public static boolean csj_disable_supportMultiProcess;
    /**
     * Starts empty; a plain HashMap, so concurrent writes to it need outside coordination.
     */
    public static Map<String, String> adxApiAdblockSettings = new HashMap<>();
    /**
     * null until assigned.
     */
    public static String pdd_url;
    /**
     * 插屏广告重试次数
     */
    public static int interstitialRetryNumber = 10;
    /**
     * 批量上传的最大条数
     */
    public static int batchSendMaxCount = 100;
}
