package com.jalnoren.plugin.removeads.activity

import com.ralbetec.jalnoren.utils.BBAnimatorUtil

/**
 * Press feedback of the watch-ads button: click sound and shrink.
 */
class WatchAdTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()
