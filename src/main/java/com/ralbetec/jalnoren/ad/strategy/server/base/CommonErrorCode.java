/*
 * Joins an error code, a fixed text picked for that code and the caller's detail into one string.
 * The -1 case is the code BBCallback sends when a call fails outright.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

/** The messages of the server errors: 9999 no network library, 3000 refused, 3001 bad reply, else HTTP. */
public class CommonErrorCode {
    public static String getErrorMessage(int code, String detail) {
        String text;
        switch (code) {
            case 9999:
                text = "network library not supported";
                break;
            case 3000:
                text = "server refused, result code";
                break;
            case 3001:
                text = "reply not understood";
                break;
            case -1:
                text = "network failure";
                break;
            default:
                text = "http " + code;
                break;
        }
        // For example, code 404 with detail "Not Found" gives "404:http 404:Not Found".
        return code + ":" + text + ":" + detail;
    }
}
