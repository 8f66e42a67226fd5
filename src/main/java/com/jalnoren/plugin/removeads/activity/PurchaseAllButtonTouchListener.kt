package com.jalnoren.plugin.removeads.activity

import com.ralbetec.jalnoren.utils.BBAnimatorUtil

/**
 * Press feedback of the unlock-all button: click sound and shrink.
 */
class PurchaseAllButtonTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()
