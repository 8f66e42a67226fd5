/*
 * Turns the numeric tracking types used with AdTrackManager into readable labels. The codes fall
 * into bands for a single ad source, the placement and the ad scene.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

/** Constants of the stats. */
public class Const {
    /** The tracking types of AdTrackManager. */
    public static class TrackType {
        public static String getTrackTypeDesc(int type) {
            switch (type) {
                // Codes 1 to 16 cover a single source: request, fill, show, click, bidding and
                // price steps, and the close and reward outcomes.
                case 1:
                    return "source request";
                case 2:
                    return "source fill";
                case 3:
                    return "source fill fail";
                case 4:
                    return "source show request";
                case 5:
                    return "show";
                case 6:
                    return "click";
                case 7:
                    return "show fail";
                case 8:
                    return "bidding win";
                case 9:
                    return "bidding loss";
                case 10:
                    return "show after win";
                case 11:
                    return "price request";
                case 12:
                    return "price request success";
                case 13:
                    return "price request fail";
                case 14:
                    return "manual close";
                case 15:
                    return "reward video complete";
                case 16:
                    return "reward video skip close";
                // Codes 100 to 106 are placement-level. BaseAdLoadManager records 101 when a load
                // starts.
                case 100:
                    return "placement config";
                case 101:
                    return "traffic request";
                case 102:
                    return "traffic fill";
                case 103:
                    return "traffic fail";
                case 104:
                    return "placement show request";
                case 105:
                    return "placement show fail";
                case 106:
                    return "placement close";
                // Codes 200 to 211 describe the ad scene and its timing.
                case 200:
                    return "entry ad scene";
                case 201:
                    return "entry ad scene showed";
                case 202:
                    return "entry ad scene fail";
                case 210:
                    return "ad can show time";
                case 211:
                    return "ad showed time";
                default:
                    // Any other code is returned as its decimal digits, e.g. 17 becomes "17".
                    return String.valueOf(type);
            }
        }
    }
}
