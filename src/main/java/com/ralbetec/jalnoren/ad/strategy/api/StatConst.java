package com.ralbetec.jalnoren.ad.strategy.api;

/** Values of the app's own ad stats. */
public class StatConst {
    /** Why an ad scene showed no ad. */
    public enum ShowFailReason {
        LIMITED,
        NOT_FILLED,
        OTHER_CALLER_FAULT,
        IS_VIP,
        NO_NET
    }

    /** The reason a string names (the inverse of toString); null for an unknown one. */
    public static ShowFailReason showFailReasonFromString(String reason) {
        for (ShowFailReason value : ShowFailReason.values()) {
            if (value.toString().equals(reason)) {
                return value;
            }
        }
        return null;
    }
}
