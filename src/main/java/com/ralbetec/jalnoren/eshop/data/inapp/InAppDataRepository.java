/*
 * Fetches in-app product details from the shop service and caches the last good result in a
 * process-wide singleton for ten minutes. getInAppGoods answers from the cache when the data is
 * fresh and no refresh is forced. Otherwise it runs the request on an IO thread and calls the
 * callback on the Android main thread.
 */
package com.ralbetec.jalnoren.eshop.data.inapp;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.network.EshopApiManager;
import com.ralbetec.jalnoren.eshop.network.ShopService;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.functions.Function1;

public class InAppDataRepository implements InAppDataSource {

    private static final String TAG = "InAppDataRepository";

    private static volatile InAppDataRepository instance;
    public static InAppDataRepository get(){
        if(instance==null){
            synchronized (InAppDataRepository.class){
                if (instance==null) {
                    instance = new InAppDataRepository();
                }
            }
        }
        return instance;
    }

    private InAppProductBean dataSet;

    //ms 10分钟
    private static final long CACHE_TIME = 10 * 60 * 1000;
    /**
     * Starting at -1 makes the first elapsed time larger than CACHE_TIME, and dataSet is still
     * null, so the first call always goes to the network.
     */
    private long lastSuccessTime = -1;
    @Override
    public void getInAppGoods(Function1<InAppProductBean, Void> fun,boolean forceRefresh) {
        long duration = System.currentTimeMillis() - lastSuccessTime;
        // All three must hold to skip the request. With a last success at 12:00, a call at 12:05
        // uses the cache, but a call at 12:11 or one with forceRefresh set fetches again.
        if (duration<CACHE_TIME&&dataSet!=null&&!forceRefresh){
            EshopLogUtil.e(TAG, "有缓存数据，且数据在缓存时间内");
            fun.invoke(dataSet);
            return;
        }
        ShopService.Builder.INSTANCE.get().getGoodsDetail(EshopApiManager.getShopDetailUrl(),true)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BBResponse<InAppProductBean>>() {
                    @Override
                    public void onSuccess(BBResponse<InAppProductBean> response) {
                        EshopLogUtil.e(TAG,JsonUtil.toJson(response));
                        super.onSuccess(response);
                        if (response.isSuccessAndNotEmpty()){
                            // dataSet and the timestamp change only on a successful, non-empty
                            // response, so after a bad response the callback gets the previously
                            // held data, which may be null.
                            dataSet = response.getData();
                            if (dataSet != null) {
                                //保存请求成功的时间
                                lastSuccessTime = System.currentTimeMillis();
                            }
                        }
                        fun.invoke(dataSet);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // A failed request reports null even when older cached data is held.
                        fun.invoke(null);
                    }
                });
    }
}
