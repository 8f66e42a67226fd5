package com.jalnoren.helper;

import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;

/**
 * What the user has paid for, as the purchases module stored it.
 */
public class BBPayHelper {

    /** Whether the user paid to play without ads: ads removed, all unlocked, or a VIP subscription. */
    public static boolean isPaid() {
        return GooglePlayPurchasesPao.INSTANCE.isAllow()
                || GooglePlayPurchasesPao.INSTANCE.isUnlockAll()
                || isUnionVip();
    }

    /** Whether the user holds the VIP subscription. */
    public static boolean isUnionVip() {
        return GooglePlayPurchasesPao.INSTANCE.isSubscribeVip();
    }
}
