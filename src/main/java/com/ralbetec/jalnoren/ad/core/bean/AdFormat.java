/*
 * Defines the integer format codes 0 to 7 that a placement stores, and turns a placement's code
 * into a lowercase name.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/** The ad formats of a placement (AdPlacement.getFormat()). */
public class AdFormat {
    public static final int BANNER = 0;
    public static final int INTERSTITIAL = 1;
    public static final int SPLASH = 2;
    public static final int REWARD_VIDEO = 3;
    public static final int FULL_VIDEO = 4;
    public static final int NATIVE = 5;
    public static final int VIDEO_PATCH = 6;
    public static final int FLOATING_BANNER = 7;

    /**
     * A null placement gives an empty string rather than an exception.
     */
    public static String getFormatName(AdPlacement adPlacement) {
        if (adPlacement == null) {
            return "";
        }
        switch (adPlacement.getFormat()) {
            case BANNER:
                return "banner";
            case INTERSTITIAL:
                return "interstitial";
            case SPLASH:
                return "splash";
            case REWARD_VIDEO:
                return "reward_video";
            case FULL_VIDEO:
                return "full_video";
            case NATIVE:
                return "native";
            case VIDEO_PATCH:
                return "video_patch";
            case FLOATING_BANNER:
                return "floating_banner";
            // Unknown codes still give a distinct name, so format 9 yields "format_9".
            default:
                return "format_" + adPlacement.getFormat();
        }
    }
}
