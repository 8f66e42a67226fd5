/*
 * Holds an e-shop entry's configuration: the target module and goods IDs, whether to show a reward
 * and its kind and duration, a props count, a free-config string and an EshopSharjahBean for
 * analytics. Apart from plain accessors, its only logic turns rewardType into a localized unlock
 * tip.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.content.res.Resources;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.eshop.R;

public class EshopConfigBean {
    private boolean showReward;
    private String gameFreeConfig;
    private String moduleId;
    private String goodsId;
    /**
     * Defaults to true, while the other booleans start false.
     */
    private boolean needClear = true;
    private int rewardType;
    /**
     * Read by getRewardTips only for the MINUTE type.
     */
    private int rewardTime;
    private int propsTotalNum;
    private EshopSharjahBean sharjahConfig;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public boolean isShowReward() {
        return showReward;
    }

    public void setShowReward(boolean showReward) {
        this.showReward = showReward;
    }

    public boolean isNeedClear() {
        return needClear;
    }

    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
    }

    /**
     * Reads strings through the application context from BBHelper, so that context must already be
     * available. Only MINUTE uses rewardTime, as the format argument: type 3 with time 15 formats
     * eshop_unlock_x_min with "15". NONE and any unlisted value give an empty string.
     */
    public String getRewardTips(){
        Resources resources= BBHelper.getAppContext().getResources();
        switch (rewardType) {
            case RewardType.DAY:
                return resources.getString(R.string.eshop_unlock_one_day);
            case RewardType.FOREVER:
                return resources.getString(R.string.eshop_unlock_forever);
            case RewardType.MINUTE:
                return resources.getString(R.string.eshop_unlock_x_min,rewardTime+"");
            case RewardType.ONCE:
                return resources.getString(R.string.eshop_unlock_one_time);
            default:
                return "";
        }
    }

    /**
     * An annotation used only as a holder of int constants; nothing restricts rewardType to these
     * values.
     */
    @interface RewardType {
        int NONE = 0;
        int FOREVER =1;
        int DAY =2;
        int MINUTE =3;
        int ONCE =4;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public void setRewardTime(int rewardTime) {
        this.rewardTime = rewardTime;
    }

    public int getPropsTotalNum() {
        return propsTotalNum;
    }

    public void setPropsTotalNum(int totalNum) {
        this.propsTotalNum = totalNum;
    }

    public String getGameFreeConfig() {
        return gameFreeConfig;
    }

    public void setGameFreeConfig(String gameFreeConfig) {
        this.gameFreeConfig = gameFreeConfig;
    }

    public EshopSharjahBean getSharjahConfig() {
        return sharjahConfig;
    }

    public void setSharjahConfig(EshopSharjahBean sharjahConfig) {
        this.sharjahConfig = sharjahConfig;
    }
}
