package com.jalnoren.plugin.removeads.activity

import com.ralbetec.jalnoren.utils.BBAnimatorUtil

/**
 * Press feedback of the remove-ads button: click sound and shrink.
 */
class RemoveAdsButtonTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()
