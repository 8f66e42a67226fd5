package com.ralbetec.jalnoren.eshop.data.inapp;

import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;

import kotlin.jvm.functions.Function1;

/**
 * 内购商品数据
 */
public interface InAppDataSource {
    /**
     * @param fun          拿到数据(失败为null)后回调
     * @param forceRefresh 忽略缓存重新请求
     */
    void getInAppGoods(Function1<InAppProductBean, Void> fun, boolean forceRefresh);
}
