/*
 * Holds the shop's home, VIP and free-try display configs in a process-wide singleton that callers
 * fill and UI code reads. The home and detail getters never return null: when nothing is set they
 * return an object whose listed image, path and color fields are empty strings. The VIP getters
 * return null until setVipConfigBean is called, and free-try entries are kept by unlock type.
 */
package com.ralbetec.jalnoren.eshop.manager;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopFreeTryConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.HashMap;
import java.util.List;

public class EshopConfigManager {

    private static final String TAG = "EshopConfigManager";

    private EshopHomeConfigBean homeConfigBean;
    private EshopVipConfigBean vipConfigBean;
    /**
     * One entry per unlock type; a later bean with the same type replaces the earlier one, and the
     * map is never cleared.
     */
    private final HashMap<Integer, EshopFreeTryConfigBean> freeTryConfigMap = new HashMap<>();

    private static volatile EshopConfigManager instance;

    private EshopConfigManager() {

    }

    public static EshopConfigManager get() {
        if (instance == null) {
            synchronized (EshopConfigManager.class) {
                if (instance == null) {
                    instance = new EshopConfigManager();
                }
            }
        }
        return instance;
    }

    public void setHomeConfigBean(EshopHomeConfigBean homeConfigBean) {
        EshopLogUtil.d(TAG, JsonUtil.toJson(homeConfigBean));
        this.homeConfigBean = homeConfigBean;
    }

    public void setVipConfigBean(EshopVipConfigBean vipConfigBean) {
        EshopLogUtil.d(TAG, JsonUtil.toJson(vipConfigBean));
        this.vipConfigBean = vipConfigBean;
    }

    public EshopVipConfigBean.VipConfigBean getIndexVipConfig() {
        EshopLogUtil.d(TAG, JsonUtil.toJson(vipConfigBean));
        if (vipConfigBean == null) return null;
        return vipConfigBean.getIndexVip();
    }

    public EshopVipConfigBean.VipConfigBean getDetailVipConfig() {
        EshopLogUtil.d(TAG, JsonUtil.toJson(vipConfigBean));
        if (vipConfigBean == null) return null;
        return vipConfigBean.getDetailVip();
    }

    public EshopHomeConfigBean getHomeConfigBean() {
        if (homeConfigBean == null) {
            // The default is stored in the field, so later calls return this same object.
            homeConfigBean = new EshopHomeConfigBean();
            homeConfigBean.setFreeBtnBigPic("");
            homeConfigBean.setFreeBtnPic("");
            homeConfigBean.setFreeBtnStrokeColor("");
            homeConfigBean.setPayBtnPic("");
            homeConfigBean.setPayBtnBigPic("");
            homeConfigBean.setPayStrokeColor("");
            homeConfigBean.setPageBgPic("");
            homeConfigBean.setLocalBgPath("");
            homeConfigBean.setPurchaseBtnBigPic("");
            homeConfigBean.setPurchaseBtnStrokeColor("");
            homeConfigBean.setPurchaseBtnPic("");
        }
        return homeConfigBean;
    }

    public EshopHomeConfigBean.DetailBean getDetailConfig() {
        // The detail default below is not stored, so each call without detail data builds a new
        // object and changes made to it are not kept.
        EshopHomeConfigBean.DetailBean detailBean = homeConfigBean != null ? homeConfigBean.getDetailData() : null;
        if (detailBean == null) {
            detailBean = new EshopHomeConfigBean.DetailBean();
            detailBean.setEnterBtnPic("");
            detailBean.setEnterBtnStrokeColor("");
            detailBean.setFreeBtnPic("");
            detailBean.setFreeBtnStrokeColor("");
            detailBean.setPropBtnPic("");
            detailBean.setPropBtnStrokeColor("");
            detailBean.setAdBtnPic("");
            detailBean.setRewardStrokeColor("");
            detailBean.setPayBtnPic("");
            detailBean.setPayFontColor("");
        }
        return detailBean;
    }

    public String getBgPath() {
        EshopLogUtil.d(TAG, JsonUtil.toJson(homeConfigBean));
        // Returns an empty string when no home config is set; a default created by
        // getHomeConfigBean also yields an empty string.
        return homeConfigBean != null ? homeConfigBean.getLocalBgPath() : "";
    }

    public void setFreeTryConfig(List<EshopFreeTryConfigBean> freeTryBeans) {
        // The list must not be null, since the loop iterates it directly.
        for (EshopFreeTryConfigBean item : freeTryBeans) {
            freeTryConfigMap.put(item.getUnlockType(), item);
            // The count is of distinct unlock types in the whole map, including entries from
            // earlier calls. For example, types 1, 1, 2, 3, 4 on an empty map stop after type 3,
            // leaving three entries.
            if (freeTryConfigMap.size() >= 3) break;
        }
    }

}
