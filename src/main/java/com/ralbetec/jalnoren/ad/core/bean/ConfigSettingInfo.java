package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 配置信息
 */
public class ConfigSettingInfo {
    /**
     * ADX API 广告屏蔽设置
     */
    public static final String ADX_API_ADBLOCK_SETTINGS = "adblocksettings";
    /**
     * banner 禁止重试
     */
    public static final String BANNER_DISABLE_RETRY = "BANNER_DISABLE_RETRY";
    /**
     * Config code under which the banner interval is looked up when auto refresh is disabled.
     */
    public static final String BANNER_INTERVAL_BY_DISABLE_AUTOREFRESH = "BannerIntervalByDisableAutoRefresh";
    /**
     * Config code for the batch-sending settings.
     */
    public static final String BATCH_SEND_CONFIG = "BatchSendConfig";
    /**
     * CSJ 禁用多进程
     */
    public static final String CSJ_DISABLE_MULTI_PROCESS = "CsjDisableMultiProcess";
    /**
     * 错误信息的过滤
     */
    public static final String ERROR_INFO_FILTERS = "ErrorInfo_Filter";
    /**
     * 插屏广告重新请求的次数
     */
    public static final String INTERSTITIAL_RETRY_NUMBER = "INTERSTITIAL_RETRY_NUMBER";

    /**
     * 素材收集
     */
    public static final String MATERIAL_COLLECT = "MaterialCollect";
    /**
     * Config code whose value lines up with GlobalParam.pdd_url.
     */
    public static final String PDD_URL = "PddUrl";

    /**
     * 线程池优化
     */
    public static final String THREAD_POOL_OPTIMIZE = "ThreadPoolOptimize";
    /**
     * 配置代码
     */
    @SerializedName("configCode")
    private String configCode;
    /**
     * 配置值
     */
    @SerializedName("configValue")
    private String configValue;

    /**
     * Instantiates a new Config setting info.
     */
    public ConfigSettingInfo() {
    }

    /**
     * Gets config code.
     *
     * @return the config code
     */
    public String getConfigCode() {
        // Key matched against the constants above; it may be null if absent from the parsed data.
        return configCode;
    }

    /**
     * Gets config value.
     *
     * @return the config value
     */
    public String getConfigValue() {
        // Raw string value; any parsing into numbers or flags happens elsewhere.
        return configValue;
    }

    /**
     * Sets config code.
     *
     * @param configCode the config code
     */
    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    /**
     * Sets config value.
     *
     * @param configValue the config value
     */
    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
