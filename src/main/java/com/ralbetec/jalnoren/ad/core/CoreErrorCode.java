/*
 * Maps a provider error code to a fixed message through a switch, and gives a generic fallback
 * message for any code not listed, such as 50008 or 50011. The two-argument form appends a colon
 * and the detail, so code 50005 with detail "x" yields that code's message followed by ":x".
 */
package com.ralbetec.jalnoren.ad.core;

/** Messages of the provider-level error codes. */
public class CoreErrorCode {

    public static String getErrorMessage(int code) {
        switch (code) {
            case 50000:
                return "初始化失败";
            case 50001:
                return "广告位ID为空";
            case 50002:
                return "不支持的广告平台";
            case 50003:
                return "不支持的广告平台，无法询价";
            case 50004:
                return "渲染异常";
            case 50005:
                return "没有返回广告";
            case 50006:
                return "展示超时";
            case 50007:
                return "没有可用的渲染视图";
            case 50010:
                return "展示失败";
            case 50012:
                return "广告元素不符合要求";
            case 50014:
                return "渲染容器为空";
            case 50015:
                return "广告未加载";
            case 50033:
                return "视频首帧获取失败";
            default:
                return "未知错误";
        }
    }

    /**
     * The detail is concatenated as is, so a null detail produces the text "null" after the colon.
     */
    public static String getErrorMessage(int code, String detail) {
        return getErrorMessage(code) + ":" + detail;
    }
}
