/*
 * Static holder for the business project's secret key, XXTEA key, channel code, product ID and
 * project ID. Each field starts as an empty string rather than null, and each setter overwrites
 * its field with whatever it is given, null included, without any check. BaseHeader reads
 * getChCode() into the "CH" entry of every request header, so the channel set here is what
 * requests carry from then on.
 */
package com.ralbetec.jalnoren.network.util;

/**
 * The business project's keys and ids, set once by NetworkManager.init and read by the business
 * request header.
 */
public class ProjectHelper {

    private static String businessSecretKey = "";
    private static String businessXxteaKey = "";
    private static String chCode = "";
    private static String businessProductID = "";
    private static String projectID = "";

    public static void setBusinessSecretKey(String key) {
        businessSecretKey = key;
    }

    public static String getBusinessSecretKey() {
        return businessSecretKey;
    }

    public static void setBusinessXxteaKey(String key) {
        businessXxteaKey = key;
    }

    public static String getBusinessXxteaKey() {
        return businessXxteaKey;
    }

    public static void setChCode(String code) {
        chCode = code;
    }

    public static String getChCode() {
        return chCode;
    }

    public static void setBusinessProductID(String id) {
        businessProductID = id;
    }

    public static String getBusinessProductID() {
        return businessProductID;
    }

    public static void setProjectID(String id) {
        projectID = id;
    }

    public static String getProjectID() {
        return projectID;
    }
}
