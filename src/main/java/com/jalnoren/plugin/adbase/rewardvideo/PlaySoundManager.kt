package com.jalnoren.plugin.adbase.rewardvideo

import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.MediaPlayerUtil
import com.jalnoren.utils.ToastUtil

/**
 * What the child hears and sees when a reward video gives nothing.
 */
object PlaySoundManager {
    private const val NO_NET_SOUND = "sound/adbase_no_net.mp3"

    fun showADAwardFailedToast() {
        ToastUtil.showToastShort(R.string.adbase_reward_failed)
    }

    fun playNoNetSound() {
        try {
            MediaPlayerUtil.getInstance().playSound(NO_NET_SOUND, false)
        } catch (e: Exception) {
            // no such sound in this build
        }
    }
}
