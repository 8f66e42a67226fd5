package com.jalnoren.plugin.removeads.activity

import com.ralbetec.jalnoren.utils.BBAnimatorUtil

/**
 * Press feedback of the close button of the unlock-all page: click sound and shrink.
 */
class PurchaseAllCloseTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()
