package com.ralbetec.jalnoren.eshop.data.account;

/**
 * 用户的会员与已购商品信息，决定商品是否已解锁
 */
public interface AccountDataSource {
    /** 是否会员 */
    boolean isVip();

    /** 商品包是否已购买 */
    boolean isPurchased(String packageId);
}
