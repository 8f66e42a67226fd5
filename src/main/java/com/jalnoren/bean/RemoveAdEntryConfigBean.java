package com.jalnoren.bean;

import com.jalnoren.config.ConfigConstants;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

/**
 * The online config of the remove-ads entries (key {@link ConfigConstants#REMOVE_AD_ENTRY}):
 * the entry beside the banner, the unlock-all offer and the watch-ads offer. Absent parts are not shown.
 */
public class RemoveAdEntryConfigBean {

    private BannerRight bannerRight;
    private Entry unlockAllDialog;
    private Entry rewardRemoveAd;

    /** The config as the server last sent it; all hidden when it sent none. */
    public static RemoveAdEntryConfigBean create() {
        RemoveAdEntryConfigBean bean = ConfigManager.getInstance()
                .getConfig(ConfigConstants.REMOVE_AD_ENTRY, null, RemoveAdEntryConfigBean.class);
        return bean == null ? new RemoveAdEntryConfigBean() : bean;
    }

    public BannerRight getBannerRight() {
        return bannerRight;
    }

    public Entry getUnlockAllDialog() {
        return unlockAllDialog;
    }

    public Entry getRewardRemoveAd() {
        return rewardRemoveAd;
    }

    /** An offer that the config shows or hides. */
    public static class Entry {
        protected boolean isShow;

        public boolean isShow() {
            return isShow;
        }
    }

    /** The entry beside the banner: what it opens (showType) and its picture. */
    public static class BannerRight extends Entry {
        private int showType;
        private String entryImage;

        public int getShowType() {
            return showType;
        }

        public String getEntryImage() {
            return entryImage;
        }
    }
}
