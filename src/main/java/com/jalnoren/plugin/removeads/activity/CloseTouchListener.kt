package com.jalnoren.plugin.removeads.activity

import com.ralbetec.jalnoren.utils.BBAnimatorUtil

/**
 * Press feedback of the close button of the remove-ads page: click sound and shrink.
 */
class CloseTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()
