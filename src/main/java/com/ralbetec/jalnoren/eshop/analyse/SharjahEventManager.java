/*
 * Funnels storefront analytics events through one process-wide manager to a pluggable
 * ISharjahEvent sink. Each record method passes a fixed event name, a from array and a parameter
 * map; the first from entry is usually the entry source resolved from the held EshopSharjahBean.
 * Until registerShajiahImp installs a sink, the built-in DefaultShaJia discards every event, so
 * earlier calls are lost rather than queued. updateSource and setSharjahBean change the source
 * that later events report.
 */
package com.ralbetec.jalnoren.eshop.analyse;

import android.text.TextUtils;

import com.ralbetec.jalnoren.eshop.analyse.sharjah.ISharjahEvent;
import com.ralbetec.jalnoren.eshop.bean.EshopSharjahBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;

import java.util.HashMap;
import java.util.Map;

public class SharjahEventManager {
    //商品详情页进入次数
    private static final String EVENT_DETAIL_ENTER = "商品详情页进入次数";
    //商城首页进入次数
    private static final String EVENT_HOME_ENTER="商城首页进入次数";
    //首页内购商品点击
    private static final String EVENT_HOME_ITEM_CLICK = "首页内购商品点击";
    //首页内购商品点击反馈
    private static final String EVENT_HOME_ITEM_CLICK_FEEDBACK = "首页内购商品点击反馈";
    //首页组合商品展示
    private static final String EVENT_HOME_ITEM_PURCHASED_SHOW = "组合商品";
    //内购首页页面曝光
    private static final String EVENT_HOME_PAGE_SHOW = "内购首页页面曝光";
    //内购详情页曝光
    private static final String EVENT_KEY_DETAIL_SHOW = "内购详情页曝光";
    //内购详情页点击
    private static final String EVENT_KEY_DETAIL_CLICK = "内购详情页点击";
    //内购详情页点击反馈
    private static final String EVENT_KEY_DETAIL_CLICK_FEEDBACK = "内购详情页点击反馈";
    //底部banner曝光
    private static final String EVENT_KEY_BOTTOM_SHOW = "底部banner曝光";
    //底部banner点击
    private static final String EVENT_KEY_BOTTOM_CLICK = "底部banner点击";
    //支付成功
    private static final String EVENT_KEY_PAY_SUCCESS = "支付成功";
    //支付失败
    private static final String EVENT_KEY_PAY_FAIL = "支付失败";
    //界面停留时间
    private static final String  EVENT_STAY_TIME = "界面停留时间";
    /**
     * Volatile so the double-checked locking in get hands other threads a fully constructed
     * instance.
     */
    private static volatile SharjahEventManager instance;
    /**
     * Starts as a bean whose source is the unknown label, so getFrom reports unknown until a
     * caller replaces the bean or calls updateSource.
     */
    private EshopSharjahBean sharjahBean = new EshopSharjahBean();
    private ISharjahEvent iSharjahEvent;

    public void setSharjahBean(EshopSharjahBean eshopSharjahBean){
        this.sharjahBean = eshopSharjahBean;
    }

    public EshopSharjahBean getSharjahBean() {
        return sharjahBean;
    }

    private SharjahEventManager() {
        iSharjahEvent = new DefaultShaJia();
    }

    /**
     * Lazy double-checked singleton: the outer check skips the lock once the instance exists, and
     * the inner check inside the lock stops two racing threads from each creating one.
     */
    public static SharjahEventManager get() {
        if (instance == null) {
            synchronized (SharjahEventManager.class) {
                if (instance == null) {
                    instance = new SharjahEventManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the sink for all later events; none of the record methods checks the sink for null.
     */
    public void registerShajiahImp(ISharjahEvent event) {
        iSharjahEvent = event;
    }

    /**
     * Returns the unknown label when the bean was set to null, otherwise the bean's resolved
     * description, which prefers newSource over source.
     */
    public String getFrom() {
        if (sharjahBean == null) {
            return EshopSharjahBean.ShaJahFrom.SOURCE_UNKNOWN;
        }
        return sharjahBean.getSourceDes();
    }

    public void recordHomePageShow(SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_HOME_PAGE_SHOW, new String[]{getFrom()}, event.toMap());
    }

    public void recordHomeItemClick(SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_HOME_ITEM_CLICK, new String[]{getFrom()}, event.toMap());
    }

    /**
     * Unlike the other events, the from entry is a fixed literal rather than getFrom, and the
     * caller's map is passed through unchanged.
     */
    public void recordPurchasedShow(Map<String, String> maps) {
        iSharjahEvent.recordEvent(EVENT_HOME_ITEM_PURCHASED_SHOW, new String[]{"首页"}, maps);
    }

    public void recordHomeItemClickFeedback(SharjahEvent event) {
        // A null event is sent with an empty map; most other event-based methods call toMap
        // directly and so need a non-null event.
        iSharjahEvent.recordEvent(EVENT_HOME_ITEM_CLICK_FEEDBACK, new String[]{getFrom()}, event != null ? event.toMap() : new HashMap<>());
    }

    public void recordPaySuccess(String clickSource, SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_KEY_PAY_SUCCESS, new String[]{getFrom(), clickSource}, event.toMap());
    }

    public void recordPayFail(String clickSource, SharjahEvent event) {
        iSharjahEvent.recordEvent(EVENT_KEY_PAY_FAIL, new String[]{getFrom(), clickSource}, event.toMap());
    }

    public void recordDetailShow(String clickSource, SharjahEvent event) {
        // Reports only the click source, without the entry source from getFrom.
        iSharjahEvent.recordEvent(EVENT_KEY_DETAIL_SHOW, new String[]{clickSource}, event.toMap());
    }

    public void recordDetailClick(String[] clickSource, Map<String, String> maps) {
        iSharjahEvent.recordEvent(EVENT_KEY_DETAIL_CLICK, clickSource, maps);
    }

    public void recordDetailClickFeedback(SharjahEvent event) {
        // Sends a null from array, so the sink must accept null there.
        iSharjahEvent.recordEvent(EVENT_KEY_DETAIL_CLICK_FEEDBACK, null, event.toMap());
    }

    public void recordBottomShow(String clickSource,final String selectType) {
        // The map is an anonymous HashMap subclass filled by an instance initializer; selectType
        // is final so that initializer can capture it.
        iSharjahEvent.recordEvent(EVENT_KEY_BOTTOM_SHOW, new String[]{getFrom(),clickSource}, new HashMap<String, String>(){
            {
                put("selectType",selectType);
            }
        });
    }

    public void recordBottomClick(String clickSource,final String selectType) {
        iSharjahEvent.recordEvent(EVENT_KEY_BOTTOM_CLICK, new String[]{getFrom(),clickSource}, new HashMap<String, String>(){
            {
                put("selectType",selectType);
            }
        });
    }

    public void recordHomeEnter(){
        iSharjahEvent.recordEvent(EVENT_HOME_ENTER,new String[]{getFrom()},new HashMap<>());
    }

    public void recordDetailEnter(SharjahEvent event){
        iSharjahEvent.recordEvent(EVENT_DETAIL_ENTER,new String[]{getFrom()},event == null ? new HashMap<>() : event.toMap());
    }

    /**
     * startTime is an epoch time in milliseconds. ReadSecond is whole elapsed seconds, truncated:
     * a start 12,750 ms ago gives 12. createTime echoes the start in milliseconds, and null or
     * empty product fields are left out of the map.
     */
    public void recordStayTime(long startTime,String clickSource, String productId,String productName){
        Map<String,String> map=new HashMap<>();
        if(!TextUtils.isEmpty(productId)) map.put("productId",productId);
        if(!TextUtils.isEmpty(productName)) map.put("productName",productName);
        map.put("ReadSecond",String.valueOf((System.currentTimeMillis() -startTime) / 1000));
        map.put("createTime",String.valueOf(startTime));
        iSharjahEvent.recordEvent(EVENT_STAY_TIME, new String[]{getFrom(),clickSource}, map);
    }

    /**
     * Writes newSource, which getSourceDes checks before source; does nothing when the bean was
     * set to null.
     */
    public void updateSource(String source){
        if(sharjahBean !=null){
            sharjahBean.newSource=source;
        }
    }

    /**
     * No-op sink installed by the constructor; it ignores every argument.
     */
    public static class DefaultShaJia implements ISharjahEvent {

        @Override
        public void recordEvent(String eventId, String[] from, Map<String, String> param) {

        }
    }
}
