package com.jalnoren.bean;

/**
 * The result of a reward video, posted on the RxBus under {@link #TAG}.
 */
public class RewardRxBean {

    public static final String TAG = "RewardRxBean";

    private boolean isReward;

    public RewardRxBean(boolean isReward) {
        this.isReward = isReward;
    }

    /** Whether the user watched the video to its reward. */
    public boolean isReward() {
        return isReward;
    }
}
