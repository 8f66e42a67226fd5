/*
 * Sends the game the reward result as "1" or "0", and the close as "1", both under the common
 * callback name.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import com.jalnoren.utils.GameCallbackManager

/**
 * Tells the game how its reward video ended.
 */
object RewardVideoGameCallback {

    fun sendAward(isAward: Boolean) {
        GameCallbackManager.gameCallback("CommonCallback", "InspireVideoAward", if (isAward) "1" else "0")
    }

    fun sendClose() {
        GameCallbackManager.gameCallback("CommonCallback", "InspireVideoClose", "1")
    }
}
