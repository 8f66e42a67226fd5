/*
 * Hands out one shared AccountDataSource from a lazily built singleton factory. On the first
 * create() it picks the Google-backed repository when ShopManager reports an international app, or
 * the default repository otherwise, and it keeps that choice. register() replaces the cached
 * source, so a source registered before the first create() is returned instead of either
 * repository.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataRepository;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.eshop.data.account.GoogleAccountDataRepository;

/**
 * @Desc 创建AccountDataSource
 */
public class AccountDataFactory implements IFactory<AccountDataSource> {

    /**
     * Volatile so the double-checked locking in get() never hands another thread a partly built
     * factory.
     */
    private static volatile AccountDataFactory instance;

    private AccountDataFactory() {
    }

    public static AccountDataFactory get() {
        if (instance == null) {
            synchronized (AccountDataFactory.class) {
                if (instance == null) {
                    instance = new AccountDataFactory();
                }
            }
        }
        return instance;
    }

    private AccountDataSource dataSource;

    @Override
    public AccountDataSource create() {
        // The app-type check runs only while nothing is cached, so later changes to
        // isInternationalApp() do not switch the source.
        if (dataSource == null) {
            if (ShopManager.INSTANCE.isInternationalApp()) {
                dataSource = GoogleAccountDataRepository.get();
            } else {
                dataSource = AccountDataRepository.get();
            }
        }
        return dataSource;
    }

    @Override
    public void register(AccountDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
