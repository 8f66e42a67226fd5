/*
 * Singleton AccountDataSource with fixed answers, never a member and nothing purchased, so with it
 * unlockType can only return LIMIT_FREE or -1.
 */
package com.ralbetec.jalnoren.eshop.data.account;

/**
 * 国内版默认的账号数据: 未登录时不是会员，也没有已购商品
 */
public class AccountDataRepository implements AccountDataSource {
    private static final AccountDataRepository INSTANCE = new AccountDataRepository();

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
