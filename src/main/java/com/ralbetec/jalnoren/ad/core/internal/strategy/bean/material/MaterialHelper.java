/*
 * Builds a MaterialInfoBean from an ad's native content, but only for providers other than WEMEDIA
 * and OWN and only when a sampling check passes. Two static fields set through setEnable and
 * setRate are shared by every call: enable gates the feature, and rate, stored in hundredths of a
 * percent, decides how often isEnable lets a call through. getMaterialInfoBean checks the ad,
 * consults isEnable, then copies and trims the text fields, replacing missing ones with empty
 * strings.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.concurrent.ThreadLocalRandom;

public class MaterialHelper {
    /**
     * Shared switch read by isEnable; while it is false, every eligible call to
     * getMaterialInfoBean returns null.
     */
    private static boolean enable = false;
    /**
     * Sampling threshold, 0 to 10000 when set through setRate; 0 or any value outside that range
     * lets no call pass.
     */
    private static int rate = 0;

    /**
     * 获取素材信息
     */
    public static MaterialInfoBean getMaterialInfoBean(BAdInfo adInfo) {
        // 检查输入参数
        if (adInfo == null || adInfo.getAdNativeBean() == null // 检查 adInfo 对象是否为 null
                || adInfo.getAdUnit() == null // 检查 getAdUnit() 方法返回的 AdUnit 对象是否为 null
                || adInfo.getAdUnit().getAdProviderType() == null) {
            return null;
        }
        AdProviderType providerType = adInfo.getAdUnit().getAdProviderType();
        if (providerType == null) {
            return null;
        }
        // Ads from WEMEDIA or OWN never produce material info, and this is decided before the
        // switch, so no sampling is drawn for them.
        if (AdProviderType.WEMEDIA.equals(providerType) || AdProviderType.OWN.equals(providerType)) {
            return null;
        }

        // 检查开关是否打开
        if (!isEnable()) {
            return null;
        }

        // 获取素材数据
        AdNativeBean nativeBean = adInfo.getAdNativeBean();
        AdPlacement.AdUnit adUnit = adInfo.getAdUnit();
        if (nativeBean == null || adUnit == null) {
            return null;
        }

        AdNativeContentBean contentBean = nativeBean.getContent();
        if (contentBean == null) {
            return null;
        }

        String adVertiserID = String.valueOf(adUnit.getAdVertiserID());
        String slotId = adUnit.getUnitId();

        if (TextUtils.isEmpty(adVertiserID) || TextUtils.isEmpty(slotId)) {
            return null;
        }

        String imgUrl = "";
        // Only the first image in the list is used; with no images imgUrl stays empty.
        if (contentBean.getImgList() != null && !contentBean.getImgList().isEmpty()) {
            imgUrl = contentBean.getImgList().get(0);
        }
        String title = contentBean.getTitle();
        String des = contentBean.getDescription();
        String iconUrl = contentBean.getIcon();

        String materialUrl = contentBean.getMaterialUrl();

        // 处理字段长度
        if (!TextUtils.isEmpty(title)) {
            // Titles are capped at 50 characters, so an 80-character title keeps characters 0 to
            // 49; descriptions below are capped at 200 the same way.
            if (title.length() > 50) {
                title = title.substring(0, 50);
            }
        } else {
            title = "";
        }

        if (!TextUtils.isEmpty(des)) {
            if (des.length() > 200) {
                des = des.substring(0, 200);
            }
        } else {
            des = "";
        }

        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = "";
        }

        if (TextUtils.isEmpty(materialUrl)) {
            materialUrl = "";
        }

        return new MaterialInfoBean(
                title, des, iconUrl, imgUrl, adVertiserID, slotId, adUnit.getPlacementId(), materialUrl);
    }

    private static boolean isEnable() {
        if (enable) {
            try {
                if (rate > 0 && rate <= 10000) {
                    if (rate == 10000) {
                        LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:true");
                        return true;
                    }
                    // Draws from 0 to 10000 inclusive, so a rate of 2550 passes when the draw is
                    // at most 2550, roughly a quarter of calls.
                    int random = ThreadLocalRandom.current().nextInt(10001);
                    if (random >= 0 && random <= rate) {
                        LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:true");
                        return true;
                    }
                    LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:false");
                    return false;
                }
                LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:false");
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 设置是否开启
     *
     * @param enable true开启 false关闭
     */
    public static void setEnable(boolean enable) {
        MaterialHelper.enable = enable;
    }

    /**
     * 设置上报的比率
     *
     * @param rate 0~100
     */
    public static void setRate(double rate) {
        // Converts a percentage to hundredths, so 25.5 becomes 2550; the cast drops finer
        // fractions, so 0.005 becomes 0 and no call passes.
        MaterialHelper.rate = (int) (rate * 100);
    }
}
