/*
 * Collects ad statistics in memory, saves them to a local database and uploads them. The event
 * methods addAdEvent, addAdTrackingInfo and addAdTrackingInfoFromGetAds change one current
 * AdStatBean under the manager's monitor, group its data into placement and source entries found
 * by key, and reschedule a debounced database write on each call. send() swaps the current bean
 * for a fresh one and uploads the old one, while sendAll merges every stored row, splits oversized
 * results and uploads the parts. Both return early while the volatile mSending flag is set, and
 * callbacks refused during a send wait in a list until onFinish runs them on the UI thread.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdEventBean;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdErrorStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.strategy.api.ISendDataCallback;
import com.ralbetec.jalnoren.ad.strategy.common.Const;
import com.ralbetec.jalnoren.ad.strategy.server.NetManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lazily created singleton: the event methods and the worker runnables that touch mAdStatBean
 * all synchronize on the same instance monitor.
 */
public class AdStatManager {

    public static final int STATUS_GETADS_REQUEST = 0; //开始请求广告
    public static final int STATUS_GETADS_REQUEST_SUCCESS = 1; //请求广告成功
    public static final int STATUS_GETADS_REQUEST_FAIL = 2; //请求广告失败

    private static final String TAG = "Send";

    /**
     * Created on the first getInstance call; the synchronized static accessor keeps two threads
     * from building separate instances.
     */
    private static AdStatManager sIntance;

    /**
     * Read as minutes: saveToDbRunable multiplies it by 60 * 1000L, so the default of 10 gives a
     * threshold of 600000 ms.
     */
    private float mBatchSendInterval = 10f;//默认10分钟
    /**
     * Wall-clock millis when the last upload started; 0 means no send has run yet, which turns off
     * both the forced send in saveToDbRunable and the three-minute gap in sendAll.
     */
    private long mLastSendTime;
    /**
     * Set when send or sendAll starts, and cleared by upload callbacks or early-exit paths;
     * volatile so worker, network and UI threads see the change without locking.
     */
    private volatile boolean mSending = false;
    /**
     * Click tags of sources registered by addClickableItemsImmediatelyOnShow; a non-own click is
     * counted only while its tag is here, and counting it removes the tag.
     */
    private Set<String> mClickSet = new HashSet<>();

    /**
     * Callbacks from sendAll calls refused because a send was running or the three-minute gap had
     * not passed; onFinish invokes and clears them on the UI thread.
     */
    private List<ISendDataCallback> mSendDataCallbackList = new ArrayList<>();

    public static synchronized AdStatManager getInstance() {
        if (sIntance == null) {
            sIntance = new AdStatManager();
        }
        return sIntance;
    }

    /**
     * The current batch that every event writes into; send and sendAll replace it with a new
     * AdStatBean, so a reference taken outside the lock can point at a bean that is no longer
     * current.
     */
    protected   AdStatBean mAdStatBean = new AdStatBean();
    protected   String mOldAdStatBeanString;

    protected AdStatManager() {
        LogUtil.i(TAG, () -> "AdStatManager id : " + mAdStatBean.id);
    }

    /**
     * Debounced save posted by saveToDbDelay; it reposts its work through postWorkThread, so the
     * write and any send it triggers run there, not on the handle thread that the 3-second
     * debounce uses.
     */
    Runnable saveToDbRunable = new Runnable() {
        @Override
        public void run() {
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    // Holds the manager's monitor so no event method changes mAdStatBean while the
                    // DAO writes it.
                    synchronized (AdStatManager.this) {
                        AdStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).insertOrUpdate(mAdStatBean);
                    }
                    // Example: last send at T with the default interval, so any save after T +
                    // 600000 ms calls send(); while mLastSendTime is still 0 this never fires.
                    if (mLastSendTime > 0 && System.currentTimeMillis() - mLastSendTime > getBatchSendInterval() * 60 * 1000L) { //突破最大阈值，强制直接发上去
                        LogUtil.i(TAG, () -> "saveToDbRunable send >= 10 * 60 * 1000L");
                        send();
                    }
                }
            });
        }
    };

    /**
     * Records a limit or rejection event: reasons below 11 count against the ad source of
     * adTrackInfo, higher ones against its placement, and either entry is created on first use.
     * Reasons with no case in the switch still create the entry and set its timestamp.
     */
    public synchronized void addAdEvent(AdEventBean adEvent, AdTrackInfo adTrackInfo) {
        if (adEvent == null) {
            return;
        }
        int reason = adEvent.reason;
        // The placement entry is created for every event, even those counted on the source.
        AdStatBean.AdPlacementStat adPlacementStat = getPlacement(adTrackInfo);
        if (adPlacementStat == null) {
            adPlacementStat = new AdStatBean.AdPlacementStat(adTrackInfo);
            mAdStatBean.adPlaces.add(adPlacementStat);
        }
        AdStatBean.AdSourceStat adSourceStat = null;
        // adSourceStat stays null for reasons 11 and above; the switch dereferences it only in
        // cases below 11, so this split must match the case values.
        if (reason < 11) {
            adSourceStat = getSource(adTrackInfo);
            if (adSourceStat == null) {
                adSourceStat = new AdStatBean.AdSourceStat(adTrackInfo);
                mAdStatBean.adSources.add(adSourceStat);
            }
            // Epoch seconds, not millis.
            adSourceStat.lastTimeStamp = System.currentTimeMillis() / 1000;
        } else {
            adPlacementStat.lastTimeStamp = System.currentTimeMillis() / 1000;
        }

        switch (reason) {
            case 2:
                adSourceStat.showLimitDayCount++;
                break;
            case 3:
                adSourceStat.showLimitHourCount++;
                break;
            case 4:
                adSourceStat.showIntervalCount++;
                break;
            case 5:
                adSourceStat.adVertiserErrorCount++;
                break;
            case 7:
                adSourceStat.requestFailureLimitHourCount++;
                break;
            case 8:
                adSourceStat.showFailureLimitHourCount++;
                break;
            case 19:
                adPlacementStat.requestFailureLimitHourCount++;
                break;
            case 11:
                adPlacementStat.showLimitDayCount++;
                break;
            case 12:
                adPlacementStat.showLimitHourCount++;
                break;
            case 13:
                adPlacementStat.showIntervalCount++;
                break;
        }

        // The lambda hands the JSON formatting of the whole bean to LogUtil instead of building it
        // here.
        LogUtil.i(TAG, () -> "reason:" + reason + "\n" +
                JsonUtil.getJsonFormatStringFromObject(JsonUtil.toJson(mAdStatBean)));

        // Reschedules the debounced save rather than writing now.
        saveToDbDelay(false);
    }

    /**
     * Counts the request lifecycle on the batch itself, not per placement; a status other than the
     * three constants only reschedules the save.
     */
    public synchronized void addAdTrackingInfoFromGetAds(int status) {
        if (status == STATUS_GETADS_REQUEST) {
            mAdStatBean.requestCount++;
        } else if (status == STATUS_GETADS_REQUEST_SUCCESS) {
            mAdStatBean.requestSuccessCount++;
        } else if (status == STATUS_GETADS_REQUEST_FAIL) {
            mAdStatBean.requestFailCount++;
        }
        saveToDbDelay(false);
    }

    /**
     * Types below 100 are source events and types of 100 and above are placement events; each
     * entry is created on first use. Histograms such as fill times, prices and error keys are
     * lists: a probe object is looked up with indexOf, so matching follows that bean's equals. A
     * miss appends the probe with count 1, and a hit increments the stored element.
     */
    public synchronized void addAdTrackingInfo(AdTrackInfo adTrackInfo, MaterialInfoBean infoBean) {
        if (adTrackInfo == null) return;

        int type = adTrackInfo.getTrackingType();
        boolean immediate = false;
        AdStatBean.AdPlacementStat adPlacementStat = getPlacement(adTrackInfo);
        if (adPlacementStat == null) {
            adPlacementStat = new AdStatBean.AdPlacementStat(adTrackInfo);
            mAdStatBean.adPlaces.add(adPlacementStat);
        }
        AdStatBean.AdSourceStat adSourceStat = null;
        // As in addAdEvent, adSourceStat is non-null only on this branch, and every case that uses
        // it has a type below 100; a case of 100 or more must not touch it.
        if (type < 100) {
            adSourceStat = getSource(adTrackInfo);
            if (adSourceStat == null) {
                adSourceStat = new AdStatBean.AdSourceStat(adTrackInfo);
                mAdStatBean.adSources.add(adSourceStat);
            }
            adSourceStat.lastTimeStamp = System.currentTimeMillis() / 1000;
        } else {
            adPlacementStat.lastTimeStamp = System.currentTimeMillis() / 1000;
        }

        String errorkey;
        String errorMsg;
        Pair<String, String> errorPair;
        switch (type) {
            case 1: //广告源请求
                adSourceStat.requestCount++;
                break;
            case 2: //广告源填充
                adSourceStat.fillCount++;
                // Example: two fills whose FillTime probes are equal give one bucket with count 2,
                // and a third fill with an unequal probe adds a second bucket with count 1.
                AdStatBean.FillTime fillTimeState = new AdStatBean.FillTime(adTrackInfo.getFillTime());
                int indexFillTime = adSourceStat.fillTimes.indexOf(fillTimeState);
                if (indexFillTime == -1) {
                    fillTimeState.count = 1;
                    adSourceStat.fillTimes.add(fillTimeState);
                } else {
                    AdStatBean.FillTime fillTime = adSourceStat.fillTimes.get(indexFillTime);
                    fillTime.count++;
                }

                // Same bucket scheme, keyed by the load status.
                AdStatBean.FillStatus fillStatusState = new AdStatBean.FillStatus(adTrackInfo.getLoadStatus());
                int indexFillStatus = adSourceStat.fillStatus.indexOf(fillStatusState);
                if (indexFillStatus == -1) {
                    fillStatusState.count = 1;
                    adSourceStat.fillStatus.add(fillStatusState);
                } else {
                    AdStatBean.FillStatus fillStatus = adSourceStat.fillStatus.get(indexFillStatus);
                    fillStatus.count++;
                }

                // Prices are bucketed only when isFromHB is true and the price is positive; type
                // 12 also feeds this same priceInfo list.
                if (adTrackInfo.isFromHB() && adTrackInfo.getPrice() > 0) {
                    AdStatBean.PriceInfo priceInfoTemp = new AdStatBean.PriceInfo(adTrackInfo.getPrice());
                    int index = adSourceStat.priceInfo.indexOf(priceInfoTemp);
                    if (index == -1) { //新增
                        priceInfoTemp.count = 1;
                        adSourceStat.priceInfo.add(priceInfoTemp);
                    } else {
                        AdStatBean.PriceInfo priceInfo = adSourceStat.priceInfo.get(index);
                        priceInfo.count++;
                    }
                }
                break;
            case 104: //广告位调用展示
                adPlacementStat.showRequestCount++;
                break;
            case 4: //广告源调用展示
                adSourceStat.showRequestCount++;
                break;
            case 3: //广告源填充失败
                adSourceStat.requestFailCount++;
                // Without an AdError only the failure count changes; with one, the error key
                // groups the counts here and addErrorMessage stores the text.
                if (adTrackInfo.getAdError() != null) {
                    errorPair = getErrorKeyAndMessage(adTrackInfo.getAdError());
                    errorkey = errorPair.first;
                    errorMsg = errorPair.second;
                    AdStatBean.ErrorInfo errorInfor = new AdStatBean.ErrorInfo(errorkey);
                    int index = adSourceStat.errorInfo.indexOf(errorInfor);
                    if (index == -1) { //新增
                        errorInfor.count = 1;
                        adSourceStat.errorInfo.add(errorInfor);
                    } else {
                        AdStatBean.ErrorInfo errorInfo = adSourceStat.errorInfo.get(index);
                        errorInfo.count++;
                    }
                    // Runs asynchronously, so the message reaches errorMessage about 20 ms later
                    // and goes into the next batch if a send swaps beans first.
                    addErrorMessage(errorInfor.key, errorMsg);
                }
                break;
            case 5: //展示
                adSourceStat.showCount++;
                // Appended once per show with no duplicate check, so repeated shows add repeated
                // entries.
                if (mAdStatBean != null && infoBean != null) {
                    mAdStatBean.adSourceMaterials.add(infoBean);
                }
                // The revenue is read 5 seconds later on a worker thread, since it may not be set
                // on the track info when the show event arrives. A revenue of 0.0 is skipped. It
                // is counted in the batch of that time, as the show's batch may be sent meanwhile.
                ThreadHelper.postWorkThread(new Runnable() {
                    public void run() {
                        if (adTrackInfo.getShowRevenue() != 0.0) {
                            synchronized (AdStatManager.this) {
                                AdStatBean.AdSourceStat finalAdSourceStat = getSource(adTrackInfo);
                                if (finalAdSourceStat == null) {
                                    finalAdSourceStat = new AdStatBean.AdSourceStat(adTrackInfo);
                                    mAdStatBean.adSources.add(finalAdSourceStat);
                                }
                                // Revenue is scaled by 1000000 before bucketing; for example
                                // 0.0025 becomes a bucket of 2500 with count 1, and later shows
                                // with the same scaled value increment it.
                                AdStatBean.PriceInfo priceInfoTemp = new AdStatBean.PriceInfo((float) (adTrackInfo.getShowRevenue() * 1000000f)); //本次展示的金额
                                int index = finalAdSourceStat.showRevenue.indexOf(priceInfoTemp);
                                if (index == -1) {
                                    priceInfoTemp.count = 1;
                                    finalAdSourceStat.showRevenue.add(priceInfoTemp);
                                } else {
                                    finalAdSourceStat.showRevenue.get(index).count++;
                                }
                                // Called inside the lock, so the debounce is rescheduled for the
                                // batch that now holds the revenue.
                                saveToDbDelay(false);
                            }
                        }
                    }
                }, 5000L);
                // Overwritten on each show, so it holds the hierarchy of the latest show.
                adSourceStat.showLevel = adTrackInfo.getCurrentHierarchy();
                adPlacementStat.showCount++;
                //统计自营与正常广告展示次数
                if (!AdProviderType.OWN.name().equals(adTrackInfo.getAdProviderType()) && !AdProviderType.WEMEDIA.name().equals(adTrackInfo.getAdProviderType())) {
                    // showCount counts every show, while showAdCount leaves out the OWN and
                    // WEMEDIA providers.
                    adPlacementStat.showAdCount++;
                }
                break;
            case 7: //展示失败
                adSourceStat.showFailCount++;
                if (adTrackInfo.getAdError() != null) {
                    errorPair = getErrorKeyAndMessage(adTrackInfo.getAdError());
                    errorkey = errorPair.first;
                    errorMsg = errorPair.second;
                    AdStatBean.ErrorInfo errorInfor = new AdStatBean.ErrorInfo(errorkey);
                    int index = adSourceStat.errorInfo.indexOf(errorInfor);
                    if (index == -1) { //新增
                        errorInfor.count = 1;
                        adSourceStat.errorInfo.add(errorInfor);
                    } else {
                        AdStatBean.ErrorInfo errorInfo = adSourceStat.errorInfo.get(index);
                        errorInfo.count++;
                    }
                    addErrorMessage(errorInfor.key, errorMsg);
                }
                break;
            case 6: //点击
                //只有展示过的广告源或自营广告才计入点击
                String clickTag = getClickTag(adSourceStat);
                // Skips a non-own click whose tag was not registered; an OWN click is counted even
                // with no registered show.
                if (!(clickTag != null && mClickSet.contains(clickTag)) && !(AdProviderType.OWN.name().equals(adTrackInfo.getAdProviderType()))) {
                    break;
                }
                adSourceStat.clickCount++; //同ID和广告ID才能添加次数
                AdConfig.IApiClickCallBack clickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
                if (clickCallBack != null) {
                    // A placement id that does not parse as an int throws NumberFormatException
                    // out of this method.
                    AdMediaBean adMediaBean = clickCallBack.getAdMediaBean(Integer.parseInt(adTrackInfo.getPlacementId()));
                    LogUtil.i(TAG, () -> "addAdTrackingInfo AD_CLICK_TYPE adMediaBean:" + (adMediaBean != null ? adMediaBean.toString() : ""));
                    if (adMediaBean != null) {
                        // Media details from the callback are copied onto the source entry and
                        // replace those from an earlier click.
                        adSourceStat.objectType = adMediaBean.getTypeString();
                        adSourceStat.objectID = adMediaBean.getAlbumId();
                        adSourceStat.objectTwoID = adMediaBean.getSingleId();
                    }
                }
                adPlacementStat.clickCount++;
                // For non-own sources this allows one counted click per registration; another
                // click needs a new addClickableItemsImmediatelyOnShow call.
                mClickSet.remove(clickTag);
                // Requests an immediate save and a send 8 seconds later.
                immediate = true;
                break;
            case 9: //竞价失败
                adSourceStat.lossCount++;

                // Loss prices go to lossPriceInfo only when positive, while the loss reason below
                // is bucketed on every loss.
                if (adTrackInfo.getPrice() > 0) {
                    AdStatBean.PriceInfo priceInfoTemp = new AdStatBean.PriceInfo(adTrackInfo.getPrice());
                    int index = adSourceStat.lossPriceInfo.indexOf(priceInfoTemp);
                    if (index == -1) {   //新增
                        priceInfoTemp.count = 1;
                        adSourceStat.lossPriceInfo.add(priceInfoTemp);
                    } else {
                        AdStatBean.PriceInfo priceInfo = adSourceStat.lossPriceInfo.get(index);
                        priceInfo.count++;
                    }
                }

                AdStatBean.LossReasonInfo lossReasonInfo = new AdStatBean.LossReasonInfo(adTrackInfo.getLossReason());
                int indexLoss = adSourceStat.lossReasonInfo.indexOf(lossReasonInfo);
                if (indexLoss == -1) {   //新增
                    lossReasonInfo.count = 1;
                    adSourceStat.lossReasonInfo.add(lossReasonInfo);
                } else {
                    AdStatBean.LossReasonInfo lossTemp = adSourceStat.lossReasonInfo.get(indexLoss);
                    lossTemp.count++;
                }
                break;
            case 8: //竞价成功
                adSourceStat.winCount++;

                if (adTrackInfo.getPrice() > 0) {
                    AdStatBean.PriceInfo priceInfoTemp = new AdStatBean.PriceInfo(adTrackInfo.getPrice());
                    int index = adSourceStat.winPriceInfo.indexOf(priceInfoTemp);
                    if (index == -1) { //新增
                        priceInfoTemp.count = 1;
                        adSourceStat.winPriceInfo.add(priceInfoTemp);
                    } else {
                        AdStatBean.PriceInfo priceInfo = adSourceStat.winPriceInfo.get(index);
                        priceInfo.count++;
                    }
                }
                // Win prices and second prices are kept in separate histograms, each only for
                // positive values.
                if (adTrackInfo.getSecondPrice() > 0) {
                    AdStatBean.PriceInfo priceInfoTemp = new AdStatBean.PriceInfo(adTrackInfo.getSecondPrice());
                    int index = adSourceStat.secondPriceInfo.indexOf(priceInfoTemp);

                    if (index == -1) { //新增
                        priceInfoTemp.count = 1;
                        adSourceStat.secondPriceInfo.add(priceInfoTemp);
                    } else {
                        AdStatBean.PriceInfo priceInfo = adSourceStat.secondPriceInfo.get(index);
                        priceInfo.count++;
                    }
                }
                break;
            case 10: //竞价成功后展示
                adSourceStat.showAfterWinCount++;
                break;
            case 211:
                // Here getFillTime carries a duration; dividing by 1000 and casting to int adds
                // whole units, so 4500 adds 4.
                adPlacementStat.adShowedTime += (int) (adTrackInfo.getFillTime() / 1000);
                break;
            case 210:
                // Same conversion, added to adCanShowTime.
                adPlacementStat.adCanShowTime += (int) (adTrackInfo.getFillTime() / 1000);
                break;
            case 14: //手动关闭
                adSourceStat.manualCloseCount++;
                break;
            case 11: //媒体价格请求
                adSourceStat.requestPriceCount++;
                break;
            case 12: //媒体价格请求成功
                adSourceStat.requestPriceSuccessCount++;

                // Shares priceInfo with type 2, so prices from these requests and from fills fall
                // into the same buckets.
                if (adTrackInfo.isFromHB() && adTrackInfo.getPrice() > 0) {
                    AdStatBean.PriceInfo priceInfoTemp = new AdStatBean.PriceInfo(adTrackInfo.getPrice());
                    int index = adSourceStat.priceInfo.indexOf(priceInfoTemp);
                    if (index == -1) { //新增
                        priceInfoTemp.count = 1;
                        adSourceStat.priceInfo.add(priceInfoTemp);
                    } else {
                        AdStatBean.PriceInfo priceInfo = adSourceStat.priceInfo.get(index);
                        priceInfo.count++;
                    }
                }
                break;
            case 13: //媒体价格请求失败
                adSourceStat.requestPriceFailCount++;

                // Reasons go to requestPriceLossReasonInfo, separate from the bidding loss list of
                // type 9, while errors share the source's errorInfo list.
                AdStatBean.LossReasonInfo lossReasonInfo2 = new AdStatBean.LossReasonInfo(adTrackInfo.getLossReason());
                int index2 = adSourceStat.requestPriceLossReasonInfo.indexOf(lossReasonInfo2);
                if (index2 == -1) {   //新增
                    lossReasonInfo2.count = 1;
                    adSourceStat.requestPriceLossReasonInfo.add(lossReasonInfo2);
                } else {
                    AdStatBean.LossReasonInfo lossTemp = adSourceStat.requestPriceLossReasonInfo.get(index2);
                    lossTemp.count++;
                }

                if (adTrackInfo.getAdError() != null) {
                    errorPair = getErrorKeyAndMessage(adTrackInfo.getAdError());
                    errorkey = errorPair.first;
                    errorMsg = errorPair.second;
                    AdStatBean.ErrorInfo errorInfor = new AdStatBean.ErrorInfo(errorkey);
                    int index = adSourceStat.errorInfo.indexOf(errorInfor);
                    if (index == -1) { //新增
                        errorInfor.count = 1;
                        adSourceStat.errorInfo.add(errorInfor);
                    } else {
                        AdStatBean.ErrorInfo errorInfo = adSourceStat.errorInfo.get(index);
                        errorInfo.count++;
                    }
                    addErrorMessage(errorInfor.key, errorMsg);
                }
                break;
            //入口广告场景相关
            case 200:
                adPlacementStat.entryAdScene++;
                break;
            case 201:
                adPlacementStat.entryAdSceneShowed++;
                break;
            case 202:
                String reason = adTrackInfo.getAppStatShowSceneReason();
                if (reason == null) {
                    reason = "Unknown"; //兜底原因
                }
                // Buckets the scene reason on the placement, so "Unknown" collects every null
                // reason.
                AdStatBean.EntryAdSceneInfo entryAdSceneInfo = new AdStatBean.EntryAdSceneInfo(reason);
                int index3 = adPlacementStat.entryAdSceneInfo.indexOf(entryAdSceneInfo);
                if (index3 == -1) {
                    entryAdSceneInfo.count = 1;
                    adPlacementStat.entryAdSceneInfo.add(entryAdSceneInfo);
                } else {
                    AdStatBean.EntryAdSceneInfo tempInfo = adPlacementStat.entryAdSceneInfo.get(index3);
                    tempInfo.count++;
                }
                break;
            case 15:
                // Counted on both the source and the placement.
                adSourceStat.rewardVideoCompleteCount++;
                adPlacementStat.rewardVideoCompleteCount++;
                break;

            case 16:
                // Copied, not added: the latest event's values replace the stored ones.
                adPlacementStat.rewardVideoSkipCloseCount = adTrackInfo.rewardVideoSkipCloseCount;
                adPlacementStat.rewardVideoSkipCloseTime = adTrackInfo.rewardVideoSkipCloseTime;
                break;

            //流量相关
            case 101:        //流量匹配广告次数
                adPlacementStat.trafficRequestCount++;
                break;

            case 102:       //流量填充

                adPlacementStat.trafficFillCount++;
                //统计非自营广告填充次数
                if (!AdProviderType.OWN.name().equals(adTrackInfo.getAdProviderType()) && !AdProviderType.WEMEDIA.name().equals(adTrackInfo.getAdProviderType())) {
                    // As with showAdCount, OWN and WEMEDIA fills are left out of
                    // trafficFillAdCount.
                    adPlacementStat.trafficFillAdCount++;
                }
                // Traffic fill times use their own list on the placement, apart from the source
                // fillTimes.
                AdStatBean.FillTime trafficFillTimeState = new AdStatBean.FillTime(adTrackInfo.getFillTime());
                int indexTraffic = adPlacementStat.trafficTimes.indexOf(trafficFillTimeState);
                if (indexTraffic == -1) {
                    trafficFillTimeState.count = 1;
                    adPlacementStat.trafficTimes.add(trafficFillTimeState);
                } else {
                    AdStatBean.FillTime fillTime = adPlacementStat.trafficTimes.get(indexTraffic);
                    fillTime.count++;
                }
                break;

            case 103:     //流量请求失败
                // The failure is counted before the AdError check, so a failure without an error
                // still increments requestFailCount.
                adPlacementStat.requestFailCount++;
                if (adTrackInfo.getAdError() == null) break;

                errorPair = getErrorKeyAndMessage(adTrackInfo.getAdError());
                errorkey = errorPair.first;
                errorMsg = errorPair.second;
                AdStatBean.ErrorInfo errorInfor = new AdStatBean.ErrorInfo(errorkey);
                int indexTrafficError = adPlacementStat.errorInfo.indexOf(errorInfor);
                if (indexTrafficError == -1) { //新增
                    errorInfor.count = 1;
                    adPlacementStat.errorInfo.add(errorInfor);
                } else {
                    AdStatBean.ErrorInfo errorInfo = adPlacementStat.errorInfo.get(indexTrafficError);
                    errorInfo.count++;
                }
                addErrorMessage(errorInfor.key, errorMsg);
                break;
            case 105:    //流量展示失败
                // Unlike type 103, no counter is kept, so a show failure without an AdError
                // changes only the placement timestamp.
                if (adTrackInfo.getAdError() == null) break;
                errorPair = getErrorKeyAndMessage(adTrackInfo.getAdError());
                errorkey = errorPair.first;
                errorMsg = errorPair.second;
                AdStatBean.ErrorInfo errorInfor1 = new AdStatBean.ErrorInfo(errorkey);
                int index4 = adPlacementStat.errorInfo.indexOf(errorInfor1);
                if (index4 == -1) { //新增
                    errorInfor1.count = 1;
                    adPlacementStat.errorInfo.add(errorInfor1);
                } else {
                    AdStatBean.ErrorInfo errorInfo = adPlacementStat.errorInfo.get(index4);
                    errorInfo.count++;
                }
                addErrorMessage(errorInfor1.key, errorMsg);
                break;
            case 106: //关闭
                adPlacementStat.manualCloseCount++;
                break;
            // Unknown types have still created or touched the entries and set their timestamp
            // above.
            default:
                break;
        }

        // immediate is set only on the counted-click path, so only counted clicks take the fast
        // save; skipped clicks and all other types use the 3-second debounce.
        if (type == 6 && immediate) {
            saveToDbDelay(true);
        } else {
            saveToDbDelay(false);
        }
    }

    /**
     * Adds the tag of an existing source entry; if the current batch has no entry for this track
     * info yet, getClickTag returns null and nothing is added.
     */
    public synchronized void addClickableItemsImmediatelyOnShow(AdTrackInfo adTrackInfo) {
        if (adTrackInfo == null) return;

        AdStatBean.AdSourceStat stat = getSource(adTrackInfo);
        String clickTag = getClickTag(stat);
        if (clickTag != null) {
            mClickSet.add(clickTag);
        }
    }

    /**
     * Debounces saving, because each call cancels the pending saveToDbRunable first. Example:
     * events at 0, 1 and 2 seconds produce one write at about 5 seconds.
     */
    private void saveToDbDelay(boolean immediate) {
        ThreadHelper.removeWorkHandleThread(saveToDbRunable);
        // The immediate path still cancels the debounced save, writes at once, and calls send 8
        // seconds later.
        if (immediate) {
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (AdStatManager.this) {
                        AdStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).insertOrUpdate(mAdStatBean);
                    }
                }
            });
            // The delay is counted from posting; events that arrive in the meantime go into the
            // bean that send then swaps out.
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    send();
                }
            }, 8000L);
        } else {
            ThreadHelper.postWorkHandleThread(saveToDbRunable, 3000L);
        }
    }

    /**
     * Minutes as a float, so a fractional value such as 0.5 gives 30000 ms.
     */
    public float getBatchSendInterval() {
        return mBatchSendInterval;
    }

    public void setBatchSendInterval(float batchSendInterval) {
        this.mBatchSendInterval = batchSendInterval;
    }

    /**
     * Uploads the current batch: the swap under the lock hands it to this call and gives new
     * events a fresh bean. The swapped bean stays in the database until the upload succeeds, and
     * then its row is deleted; on failure the row stays for a later sendAll to merge.
     */
    public void send() {
        // A call made while a send is in progress returns before the swap, so its events stay in
        // the current bean.
        if (mSending) {
            LogUtil.i(TAG, () -> "send sending is true");
            return;
        }
        mSending = true;
        // Set even when the bean turns out empty, which restarts the forced-send interval.
        mLastSendTime = System.currentTimeMillis();
        final AdStatBean tempAdStatBean;
        synchronized (this) {
            tempAdStatBean = mAdStatBean;
            mAdStatBean = new AdStatBean();
        }
        if (!tempAdStatBean.adSources.isEmpty() || !tempAdStatBean.adPlaces.isEmpty() || !tempAdStatBean.errorMessage.isEmpty()
                || tempAdStatBean.requestCount != 0 || tempAdStatBean.requestSuccessCount != 0 || tempAdStatBean.requestFailCount != 0) {
            // If the debounced save has not yet written the bean, it is written here first, so the
            // swapped-out data is kept in the database until the upload succeeds.
            boolean exists = AdStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).exists(tempAdStatBean.id);
            if (!exists) {
                AdStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).insertOrUpdate(tempAdStatBean);
                exists = AdStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).exists(tempAdStatBean.id);
            }
            // If the row still cannot be found, nothing is uploaded and only the flag is cleared.
            if (!exists) {
                mSending = false;
                return;
            }
            NetManager.getInstance().uploadStats(tempAdStatBean, new NetManager.IPostStatsCallback() {
                @Override
                public void onSuccess() {
                    // Cleared before the row is deleted, which happens later on a worker thread.
                    mSending = false;
                    ThreadHelper.postWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            int deleteResult = AdStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).delete(tempAdStatBean);
                            LogUtil.i(TAG, () -> "onSuccess deleteResult :" + deleteResult);
                        }
                    });
                }

                @Override
                public void onFail() {
                    // The row written above stays in place, so a later sendAll merges it.
                    mSending = false;
                }
            });

        } else {
            mSending = false;
        }
    }

    /**
     * Uploads everything stored: it writes the in-memory batch if that holds data, merges all rows
     * into one bean, splits it when a list is too long, deletes the rows and uploads each part.
     * With deleteAnyWay true, failed parts are dropped; with false they are written back.
     * isTimerUp is shared with the exit guard timer, and isFromStart skips the three-minute gap
     * and stops early when the table is empty.
     */
    public void sendAll(final Context context, final boolean deleteAnyWay, long delayTime, final ISendDataCallback sendDataCallback, final boolean[] isTimerUp, boolean isFromStart) {

        if (mSending) {
            LogUtil.i(TAG, () -> "sendAll sending is true");
            if (sendDataCallback != null) {
                mSendDataCallbackList.add(sendDataCallback);
            }
            return;
        }

        // Example: a call 2 minutes after the last send is refused and its callback queued, while
        // a call at 3 minutes or later goes ahead; the check applies only after a first send.
        if (!isFromStart && mLastSendTime > 0 && System.currentTimeMillis() - mLastSendTime < 3 * 1000L * 60) {
            LogUtil.i(TAG, () -> "sendAll sending interrupt ：Not meeting the 3-minute time requirement");
            if (sendDataCallback != null) {
                mSendDataCallbackList.add(sendDataCallback);
            }
            return;
        }

        // Set before posting, so calls arriving during delayTime are queued as if a send were
        // running.
        mSending = true;
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the worker thread after delayTime; without a network only this call's
                // callback is posted, and queued callbacks stay in the list.
                if (context == null || !NetworkUtils.isNetActive()) {
                    LogUtil.i(TAG, () -> "sendAll context is null or !NetworkUtils.isConnected");
                    mSending = false;
                    if (sendDataCallback == null) return;
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sendDataCallback != null) {
                                sendDataCallback.onFinish();
                            }
                        }
                    });
                    return;
                }
                LogUtil.i(TAG, () -> "sendAll enter send");
                try {

                    // A startup call with an empty table returns here, before the in-memory bean
                    // is written and without calling onFinish.
                    if (isFromStart) {
                        final List<AdStatBean> list = AdStatDao.getInstance(BaseDBHelper.getInstance(context)).queryAll();
                        if (null == list || list.isEmpty()) {
                            LogUtil.i(TAG, () -> "sendAll fromStart queryAll is Empty");
                            mSending = false;
                            return;
                        }
                    }

                    synchronized (AdStatManager.this) {
                        // Writes the current batch into the table so it is merged with the stored
                        // rows, then starts a new bean for later events.
                        if (mAdStatBean == null || !mAdStatBean.adPlaces.isEmpty() || !mAdStatBean.adSources.isEmpty() || !mAdStatBean.errorMessage.isEmpty() ||
                                mAdStatBean.requestCount != 0 || mAdStatBean.requestSuccessCount != 0 || mAdStatBean.requestFailCount != 0) {
                            AdStatDao.getInstance(BaseDBHelper.getInstance(context)).insertOrUpdate(mAdStatBean);
                            mAdStatBean = new AdStatBean();
                        }
                    }
                    final List<AdStatBean> list = AdStatDao.getInstance(BaseDBHelper.getInstance(context)).queryAll();

                    if (null == list || list.isEmpty()) {
                        LogUtil.i(TAG, () -> "sendAll queryAll is Empty");
                        onFinish(isTimerUp, sendDataCallback);
                        mSending = false;
                        return;
                    }

                    // The first non-null row becomes the accumulator and is changed in place;
                    // later rows add their counters and append their lists, so duplicate placement
                    // or source keys are not merged and the result keeps the first row's id.
                    AdStatBean comBinationAdStatBean = null;
                    for (AdStatBean adStatBean : list) {
                        if (adStatBean == null) continue;
                        if (comBinationAdStatBean == null) {
                            comBinationAdStatBean = adStatBean;
                        } else {
                            comBinationAdStatBean.requestCount += adStatBean.requestCount;
                            comBinationAdStatBean.requestSuccessCount += adStatBean.requestSuccessCount;
                            comBinationAdStatBean.requestFailCount += adStatBean.requestFailCount;
                            comBinationAdStatBean.adPlaces.addAll(adStatBean.adPlaces);
                            comBinationAdStatBean.adSources.addAll(adStatBean.adSources);
                            comBinationAdStatBean.adSourceMaterials.addAll(adStatBean.adSourceMaterials);
                            comBinationAdStatBean.errorMessage.addAll(adStatBean.errorMessage);
                        }
                    }

                    final List<AdStatBean> sendList = new ArrayList<>();
                    if (comBinationAdStatBean != null) {
                        // The split is decided by adSources, adPlaces and errorMessage;
                        // adSourceMaterials is split with them but not checked. Example: with a
                        // limit of 50, 120 sources and 30 placements give three parts, with
                        // sources 50, 50, 20 and placements 30, 0, 0.
                        int batchSendMaxCount = GlobalParam.batchSendMaxCount; //每次最多发送数量，超出要多次发送
                        if (comBinationAdStatBean.adSources.size() > batchSendMaxCount ||
                                comBinationAdStatBean.adPlaces.size() > batchSendMaxCount ||
                                comBinationAdStatBean.errorMessage.size() > batchSendMaxCount) { //多次处理

                            List<AdStatBean> combinationList = processBatchesTogether(comBinationAdStatBean, GlobalParam.batchSendMaxCount);
                            // A single part means nothing was split, so the merged bean is sent as
                            // it is.
                            if (combinationList != null && combinationList.size() > 1) {   //验证处理数据，没事才合到一起
                                sendList.addAll(combinationList);
                            } else {
                                sendList.add(comBinationAdStatBean); //没有处理 就用原数据一起上传
                            }
                            combinationList.clear();
                        } else {
                            sendList.add(comBinationAdStatBean);
                        }

                        // Every queried row is deleted at once, before the uploads report back; a
                        // failed part comes back only through the onFail path below.
                        ThreadHelper.postWorkThread(new Runnable() {
                            @Override
                            public void run() {
                                for (AdStatBean adStatBean : list) {
                                    if (adStatBean == null) continue;
                                    AdStatDao.getInstance(BaseDBHelper.getInstance(context)).delete(adStatBean);
                                }
                            }
                        });
                    }

                    if (!sendList.isEmpty()) {
                        mLastSendTime = System.currentTimeMillis();
                        // Stays true only if every part is empty; then no upload callback runs to
                        // clear mSending, so it is cleared below.
                        boolean hasEmptyData = true;
                        for (AdStatBean adStatBean : sendList) {
                            if (adStatBean == null || (adStatBean.adPlaces.isEmpty() && adStatBean.adSources.isEmpty() && adStatBean.errorMessage.isEmpty() &&
                                    adStatBean.requestCount == 0 && adStatBean.requestSuccessCount == 0 && adStatBean.requestFailCount == 0)) {
                                continue;
                            }
                            hasEmptyData = false;
                            final AdStatBean newAdStatBean = adStatBean;
                            // Each part has its own callback, and whichever finishes first clears
                            // mSending even if other parts are still uploading.
                            NetManager.getInstance().uploadStats(adStatBean, new NetManager.IPostStatsCallback() {
                                @Override
                                public void onSuccess() {
                                    mSending = false;
                                }

                                @Override
                                public void onFail() {
                                    mSending = false;
                                    // With deleteAnyWay the part is dropped; otherwise it is
                                    // written back under its own id for a later sendAll.
                                    if (!deleteAnyWay) {
                                        ThreadHelper.postWorkThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    AdStatDao.getInstance(BaseDBHelper.getInstance(context)).insertOrUpdate(newAdStatBean);
                                                    LogUtil.i(TAG, () -> "onFail 还原数据");
                                                } catch (Throwable e1) {
                                                    try {
                                                        LogUtil.i(TAG, () -> "onFail 还原数据失败，这里再次重试");
                                                        // If re-inserting the whole bean throws, it is
                                                        // retried as chunks of 25 entries per list, each
                                                        // carrying its own id.
                                                        List<AdStatBean> combinationList = processBatchesTogether(newAdStatBean, 25);
                                                        if (combinationList != null && !combinationList.isEmpty()) {   //验证处理数据，没事才合到一起
                                                            for (AdStatBean adBean : combinationList) {
                                                                if (adBean == null) continue;
                                                                AdStatDao.getInstance(BaseDBHelper.getInstance(context)).insertOrUpdate(adBean);
                                                            }
                                                        }
                                                    } catch (Throwable e2) {
                                                        LogUtil.i(TAG, () -> "onFail 还原数据失败");
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                        // Runs once the uploads have started, not when they finish, so the
                        // caller's callback does not wait for the network.
                        onFinish(isTimerUp, sendDataCallback);

                        if (hasEmptyData) {
                            mSending = false;
                        }
                    } else {
                        onFinish(isTimerUp, sendDataCallback);
                        mSending = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSending = false;
                }
            }
        }, delayTime);
    }

    /**
     * Sends all stored data on exit and reports to callback once: right away when there is no
     * context or network, otherwise after the uploads start or after three seconds, whichever
     * comes first.
     */
    public void sendAllWhenExit(Context context, final ISendDataCallback callback) {
        // The guard timer and a queued copy could both report; the caller hears it once.
        final AtomicBoolean finished = new AtomicBoolean();
        final ISendDataCallback sendDataCallback = callback == null ? null : () -> {
            if (finished.compareAndSet(false, true)) {
                callback.onFinish();
            }
        };
        // The passed context is only checked for null; sendAll gets the SDK context from
        // JalnoRenAd.
        if (context == null || !NetworkUtils.isNetActive()) {
            if (sendDataCallback != null) {
                sendDataCallback.onFinish();
            }
            return;
        }
        // A one-element array lets the timer, sendAll and onFinish share a mutable flag; once it
        // is set, onFinish no longer calls the direct callback.
        final boolean[] isTimerUp = new boolean[1];

        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                //三秒保底时间
                if (isTimerUp != null && !isTimerUp[0]) {
                    isTimerUp[0] = true;
                    if (sendDataCallback != null) {
                        sendDataCallback.onFinish();
                    }
                }
            }
        }, 3 * 1000);

        LogUtil.i(TAG, () -> "sendAllWhenExit");
        // deleteAnyWay false keeps failed parts, and isFromStart false means the three-minute gap
        // can refuse this call, which leaves the guard timer to report.
        sendAll(JalnoRenAd.getInstance().getContext(), false, 0, sendDataCallback, isTimerUp, false);
    }

    /**
     * Decides on the calling thread whether to report, then posts the calls to the UI thread. The
     * direct callback runs only when isTimerUp is given and still false, and it then sets the
     * flag; with a null isTimerUp only queued callbacks run.
     */
    private void onFinish(final boolean[] isTimerUp, final ISendDataCallback sendDataCallback) {
        final boolean needCallBackFlag;
        if (isTimerUp != null && !isTimerUp[0]) {
            needCallBackFlag = true;
        } else {
            needCallBackFlag = false;
        }
        final boolean historyFlag = (mSendDataCallbackList != null && !mSendDataCallbackList.isEmpty());
        if (needCallBackFlag || historyFlag) {
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (needCallBackFlag) {
                        isTimerUp[0] = true;
                        if (sendDataCallback != null) {
                            sendDataCallback.onFinish();
                        }
                    }
                    if (historyFlag) {
                        for (ISendDataCallback historyCallback : mSendDataCallbackList) {
                            // Skips a queued entry equal to the direct callback so that one pass
                            // does not report it twice.
                            if (historyCallback != null && !historyCallback.equals(sendDataCallback)) {
                                LogUtil.i(TAG, () -> "mSendDataCallbackList onFinish");
                                historyCallback.onFinish();
                            }
                        }
                        // Cleared after the queued callbacks have run; entries queued later wait
                        // for the next onFinish.
                        mSendDataCallbackList.clear();
                    }
                }
            });
        }
    }

    /**
     * Builds a throwaway AdPlacementStat only to compute the key, then scans the current batch in
     * order and returns null when no entry matches. Every call in this class holds the monitor,
     * since mAdStatBean can be swapped.
     */
    public AdStatBean.AdPlacementStat getPlacement(AdTrackInfo adTrackInfo) {
        String key = new AdStatBean.AdPlacementStat(adTrackInfo).getStatPlacementKey();
        for (AdStatBean.AdPlacementStat adPlacementStat : mAdStatBean.adPlaces) {
            if (adPlacementStat == null) continue;
            if (key.equals(adPlacementStat.getStatPlacementKey())) {
                return adPlacementStat;
            }
        }
        return null;
    }

    /**
     * Same lookup for source entries, by getStatSourceKey.
     */
    public AdStatBean.AdSourceStat getSource(AdTrackInfo adTrackInfo) {
        String key = new AdStatBean.AdSourceStat(adTrackInfo).getStatSourceKey();
        for (AdStatBean.AdSourceStat adSourceStat : mAdStatBean.adSources) {
            if (adSourceStat == null) continue;
            if (key.equals(adSourceStat.getStatSourceKey())) {
                return adSourceStat;
            }
        }
        return null;
    }

    /**
     * Joins the placement, advertiser, app and ad ids with underscores; returns null for a missing
     * entry, so no tag is registered or matched.
     */
    private String getClickTag(AdStatBean.AdSourceStat adSourceStat) {
        if (adSourceStat == null) return null;
        return adSourceStat.adPlaceID + "_" + adSourceStat.adVertiserID + "_" + adSourceStat.adAppID + "_" + adSourceStat.adID;
    }

    /**
     * Cuts a list into consecutive chunks of batchSize and copies each subList so chunks do not
     * share the source list. Example: 7 items with size 3 give chunks of 3, 3 and 1, and a null or
     * empty list gives none. batchSize must be positive, since 0 never advances i.
     */
    private <T> List<List<T>> splitListIntoBatches(List<T> list, int batchSize) {
        List<List<T>> batches = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return batches;
        }
        for (int i = 0; i < list.size(); i += batchSize) {
            int endIndex = Math.min(i + batchSize, list.size());
            List<T> batch = list.subList(i, endIndex);
            batches.add(new ArrayList<>(batch)); // 注意需要创建一个新的 ArrayList
        }
        return batches;
    }

    /**
     * The lists are chunked in parallel: part i takes the i-th chunk of each list, or an empty
     * list once that list runs out. Only the first part carries the request counters, so the sum
     * across parts matches the original. The first part keeps the original id and the others keep
     * the new ids they were created with.
     */
    private List<AdStatBean> processBatchesTogether(AdStatBean adStatBean, int batchSize) {
        // 分离和切割每个 List
        List<List<AdStatBean.AdPlacementStat>> adPlacesChunks = splitListIntoBatches(adStatBean.adPlaces, batchSize);
        List<List<AdStatBean.AdSourceStat>> adSourcesChunks = splitListIntoBatches(adStatBean.adSources, batchSize);
        List<List<String>> errorMessagesChunks = splitListIntoBatches(adStatBean.errorMessage, batchSize);
        List<List<MaterialInfoBean>> adSourceMaterialsChunks = splitListIntoBatches(adStatBean.adSourceMaterials, batchSize);

        // 使用迭代器来遍历所有列表
        Iterator<List<AdStatBean.AdPlacementStat>> adPlacesIterator = adPlacesChunks.iterator();
        Iterator<List<AdStatBean.AdSourceStat>> adSourcesIterator = adSourcesChunks.iterator();
        Iterator<List<String>> errorMessagesIterator = errorMessagesChunks.iterator();
        Iterator<List<MaterialInfoBean>> adSourceMaterialsIterator = adSourceMaterialsChunks.iterator();

        List<AdStatBean> adStatBeans = new ArrayList<>();

        // 当其中一个迭代器还有元素时继续处理
        boolean isFirst = true;
        // Loops as many times as the longest chunk list has chunks; shorter lists supply empty
        // batches once they run out.
        while (adPlacesIterator.hasNext() || adSourcesIterator.hasNext() ||
                errorMessagesIterator.hasNext() || adSourceMaterialsIterator.hasNext()) {

            // 准备每个批次的数据，如果没有则使用空列表
            List<AdStatBean.AdPlacementStat> adPlacesBatch = adPlacesIterator.hasNext() ? adPlacesIterator.next() : Collections.emptyList();
            List<AdStatBean.AdSourceStat> adSourcesBatch = adSourcesIterator.hasNext() ? adSourcesIterator.next() : Collections.emptyList();
            List<String> errorMessagesBatch = errorMessagesIterator.hasNext() ? errorMessagesIterator.next() : Collections.emptyList();
            List<MaterialInfoBean> adSourceMaterialsBatch = adSourceMaterialsIterator.hasNext() ? adSourceMaterialsIterator.next() : Collections.emptyList();

            // 创建一个新的 AdStatBean 实例并填充当前批次的数据
            AdStatBean subStatBean = new AdStatBean();
            if(isFirst){ //第一条加上统计
                isFirst = false;
                subStatBean.requestCount = adStatBean.requestCount;
                subStatBean.requestSuccessCount = adStatBean.requestSuccessCount;
                subStatBean.requestFailCount = adStatBean.requestFailCount;
            }

            subStatBean.adPlaces.addAll(adPlacesBatch);
            subStatBean.adSources.addAll(adSourcesBatch);
            subStatBean.errorMessage.addAll(errorMessagesBatch);
            subStatBean.adSourceMaterials.addAll(adSourceMaterialsBatch);

            if (adStatBeans.isEmpty()) {
                subStatBean.id = adStatBean.id;
            }
            // Every part keeps the original lastTimeStamp.
            subStatBean.lastTimeStamp = adStatBean.lastTimeStamp;
            adStatBeans.add(subStatBean);
        }
        return adStatBeans;
    }

    /**
     * Runs the check 20 ms later on a worker thread: a key already in the error table is ignored,
     * while a new key is inserted and its message added to the current batch. While that row
     * remains, the same key is not added to later batches.
     */
    private void addErrorMessage(String errorKey, String errorMsg) {
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                boolean exists = AdErrorStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).exists(errorKey);
                if (!exists) {
                    AdErrorStatDao.getInstance(BaseDBHelper.getInstance(JalnoRenAd.getInstance().getContext())).insert(errorKey, errorMsg);
                    synchronized (AdStatManager.this) {
                        mAdStatBean.errorMessage.add(errorMsg);
                    }
                }
            }
        }, 20);
    }

    /**
     * Builds the grouping key and the message. With a platform code, the key is that code, a
     * dollar sign and the lowercase MD5 of the filtered platform message. With no code at all, the
     * pair is -1$unknown and unknown. Otherwise the message is the description prefixed with
     * sdk_show: for codes 314, 312 or 315 and with sdk: for the rest, and the key is the code
     * joined to that message's filtered MD5.
     */
    private Pair<String, String> getErrorKeyAndMessage(AdError adError) {
        String key = "";
        String msg = "unknown";
        if (adError != null) {
            if (!TextUtils.isEmpty(adError.getPlatformCode())) {
                msg = adError.getPlatformMSG();
                // Filtering before hashing lets messages that differ only in parts the regexes
                // remove share one key, while the unfiltered text is still returned as the
                // message.
                String strippedMsg = stripErrorMessage(msg);
                key = adError.getPlatformCode() + "$" + EncryptUtils.encryptMD5ToString(strippedMsg).toLowerCase();
            } else if (TextUtils.isEmpty(adError.getCode())) {
                key = "-1" + "$" + msg;
            } else {
                if ("314".equals(adError.getCode()) || "312".equals(adError.getCode()) || "315".equals(adError.getCode())) {
                    msg = "sdk_show:" + adError.getDesc();
                } else {
                    msg = "sdk:" + adError.getDesc();
                }
                String strippedMsg = stripErrorMessage(msg);
                key = adError.getCode() + "$" + EncryptUtils.encryptMD5ToString(strippedMsg).toLowerCase();
            }
        }
        return new Pair<>(key, msg);
    }

    /**
     * Removes every match of each configured regex in turn; a null list returns the input
     * unchanged, and a pattern that throws is printed and skipped so later patterns still apply.
     */
    private String stripErrorMessage(String src) {
        if (GlobalParam.errorInfoRegexFilters == null)
            return src;

        for (String regex : GlobalParam.errorInfoRegexFilters) {
            if (regex != null) {
                try {
                    src = src.replaceAll(regex, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return src;

    }

    /**
     * Labels a tracking type and appends the current bean as formatted JSON, read without taking
     * the monitor.
     */
    private String describeTrackingType(int type) {
        return "trackingType:" + Const.TrackType.getTrackTypeDesc(type) + "\n" + JsonUtil.getJsonFormatStringFromObject(JsonUtil.toJson(mAdStatBean));
    }

    /**
     * Prefixes the given text with diff:.
     */
    private static String describeDiff(String diff) {
        return "diff:" + diff;
    }

}
