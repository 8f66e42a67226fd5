package com.jalnoren.plugin.adbase.rewardvideo;

/**
 * The reward video's page: the ad is over, with or without the reward.
 */
public interface RewordVideoActionListener {
    void onADDismiss(boolean isAward);
}
