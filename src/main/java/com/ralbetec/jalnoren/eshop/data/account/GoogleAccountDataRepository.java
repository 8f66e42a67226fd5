/*
 * Singleton AccountDataSource that always reports no membership and no purchase, so with it only
 * limited-free goods count as unlocked in unlockType.
 */
package com.ralbetec.jalnoren.eshop.data.account;

/**
 * 国际版默认的账号数据: 宿主未注册购买信息时不是会员，也没有已购商品
 */
public class GoogleAccountDataRepository implements AccountDataSource {
    private static final GoogleAccountDataRepository INSTANCE = new GoogleAccountDataRepository();

    public static AccountDataSource get() {
        return INSTANCE;
    }

    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public boolean isPurchased(String packageId) {
        return false;
    }
}
