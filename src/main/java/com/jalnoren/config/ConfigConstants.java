/*
 * Holds the string keys of configuration entries; every value starts with matrix_.
 */
package com.jalnoren.config;

public class ConfigConstants {

    /**
     * <pre>
     *     desc   : 海外版配置 key
     * </pre>
     */
    public static final String MATRIX_JALNOREN_UPDATE_OVERSEA = "matrix_JalnoRen_Update_Oversea";
    public static final String SHOW_RATE_DIALOG = "matrix_Show_Rate_Dialog";
    public static final String REMOVE_AD_ENTRY = "matrix_Remove_Ad_Entry";
    public static final String MATRIX_HOT_FIX = "matrix_Hot_Fix";
    public static final String MATRIX_INAPPSHOP_COMMON = "matrix_InAppShop_Common";
    public static final String MATRIX_INAPPSHOP_VIPLINK = "matrix_InAppShop_VipLink";
    public static final String PARENT_CENTER_CONTACT = "matrix_GP_PC_contact";
    public static final String PARENT_CENTER_ACTIVITY = "matrix_GP_PC_activity";
    public static final String MATRIX_BUS_BOX_URL = "matrix_Bus_Box_Url";
    /**
     * Not final, like every key from WALL_VIEW_BG down, so any code can reassign it and all
     * readers see the new value.
     */
    public static String QIQI_INTRODUCTION_AUDIO = "matrix_QIQI_Introduction_audio";
    /**
     * These three values say Overseas where the constant names do not, and two of them also differ
     * in wording, so match config data by value.
     */
    public static final String REWARD_REMOVE_AD_CONFIG = "matrix_Overseas_Reward_Remove_Ad_Config";
    public static final String HOME_VIP_ENTRY = "matrix_Overseas_Home_Vip_Entrance";
    public static final String PURCHASE_REWARD_TYPE = "matrix_Overseas_Reward_Config";
    public static String WALL_VIEW_BG = "matrix_GP_9Logo_bg";
    public static String PC_QRCode = "matrix_PC_QRCode";//家长中心二维码
    public static String HW_MARKET_DOWNLOAD = "matrix_Hw_Market_Download";//华为帐号登录，下载链接和二维码
    public static String WelcomeScene_Push_Icon = "matrix_WelcomeScene_Push_Icon";
    public static String HOME_AUDIO_ALBUM = "matrix_HomeAudioAlbum";//首页电台跳转
}
