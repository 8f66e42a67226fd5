package com.jalnoren.plugin.removeads.help

import android.os.Handler
import android.os.Looper
import com.jalnoren.config.ConfigConstants
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import java.util.Locale

/**
 * Ad-free time earned with reward videos: after [getRewardTimesLimit] rewards the app shows no
 * interstitials for [getRewardFreeTime] minutes (online config
 * [ConfigConstants.REWARD_REMOVE_AD_CONFIG]). The count and the start survive restarts.
 */
object RemoveAdsHelper {

    private const val KEY_TIMES_USED = "removeads_reward_times_used"
    private const val KEY_START_TIME = "removeads_reward_start_time"
    private const val DEFAULT_TIMES_LIMIT = 3
    private const val DEFAULT_FREE_MINUTES = 30

    /** Told each second while the ad-free time runs, and when it ends. */
    interface CountdownListener {
        fun onTick(countdownTime: String)
        fun onFinish()
    }

    private class RewardConfig(val timesLimit: Int = DEFAULT_TIMES_LIMIT, val freeTime: Int = DEFAULT_FREE_MINUTES)

    private val handler = Handler(Looper.getMainLooper())
    private var countdownListener: CountdownListener? = null
    private val tick = object : Runnable {
        override fun run() {
            val left = remainingMillis()
            if (left <= 0) {
                clearReward()
                countdownListener?.onFinish()
                return
            }
            val seconds = (left + 999) / 1000
            countdownListener?.onTick(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60))
            handler.postDelayed(this, 1000)
        }
    }

    private fun config(): RewardConfig {
        return ConfigManager.getInstance().getConfig(ConfigConstants.REWARD_REMOVE_AD_CONFIG, null, RewardConfig::class.java)
            ?: RewardConfig()
    }

    /** Forgets an ad-free time that ran out while the app was closed. */
    fun initialize() {
        if (SpUtil.getLong(KEY_START_TIME, 0) > 0 && remainingMillis() <= 0) {
            clearReward()
        }
    }

    fun release() {
        releaseReward()
    }

    /** Whether the ad-free time runs, so interstitials stay away. */
    fun canRemoveAds(): Boolean = isRewarded()

    fun isRewarded(): Boolean = remainingMillis() > 0

    fun getRewardTimesLimit(): Int = config().timesLimit

    /** The ad-free minutes the rewards earn. */
    fun getRewardFreeTime(): Int = config().freeTime

    fun getRewardTimesUsed(): Int {
        initialize()
        return SpUtil.getInt(KEY_TIMES_USED, 0)
    }

    /** Counts a watched reward; the last one needed starts the ad-free time. */
    fun resetReward() {
        if (isRewarded()) {
            return
        }
        val used = getRewardTimesUsed() + 1
        SpUtil.putInt(KEY_TIMES_USED, used)
        if (used >= getRewardTimesLimit()) {
            SpUtil.putLong(KEY_START_TIME, System.currentTimeMillis())
            startCountdown()
        }
    }

    fun setCountdownListener(listener: CountdownListener?) {
        countdownListener = listener
        startCountdown()
    }

    /** The page that showed the countdown is gone. */
    fun releaseReward() {
        countdownListener = null
        handler.removeCallbacks(tick)
    }

    private fun startCountdown() {
        handler.removeCallbacks(tick)
        if (countdownListener != null && isRewarded()) {
            handler.post(tick)
        }
    }

    private fun remainingMillis(): Long {
        val start = SpUtil.getLong(KEY_START_TIME, 0)
        if (start <= 0) {
            return 0
        }
        return start + getRewardFreeTime() * 60_000L - System.currentTimeMillis()
    }

    private fun clearReward() {
        SpUtil.putInt(KEY_TIMES_USED, 0)
        SpUtil.putLong(KEY_START_TIME, 0)
    }
}
