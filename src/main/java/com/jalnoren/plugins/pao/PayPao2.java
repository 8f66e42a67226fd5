package com.jalnoren.plugins.pao;

/**
 * 描述：小程序支付结果（微信回调写入）
 */
public class PayPao2 extends BasePao {

    /** A payment result came back. */
    public static boolean hasPay;
    public static boolean paySuccess;
    public static String info;
}
