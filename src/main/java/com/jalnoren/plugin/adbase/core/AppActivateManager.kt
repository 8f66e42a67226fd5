package com.jalnoren.plugin.adbase.core

import com.jalnoren.utils.SpUtil

/**
 * When the app was first activated (kept across starts) and when this start happened: the time
 * gates of the ad placements count from them.
 */
object AppActivateManager {
    private const val KEY_FIRST_ACTIVATE_TIME = "adbase_first_activate_time"
    private var launchTime = System.currentTimeMillis()

    fun activate() {
        launchTime = System.currentTimeMillis()
        if (SpUtil.getLong(KEY_FIRST_ACTIVATE_TIME, 0L) == 0L) {
            SpUtil.putLong(KEY_FIRST_ACTIVATE_TIME, launchTime)
        }
    }

    fun getAppFirstActivateTime(): Long = SpUtil.getLong(KEY_FIRST_ACTIVATE_TIME, launchTime)

    fun getAppLaunchTime(): Long = launchTime
}
