package com.jalnoren.plugin.adbase.widget

import com.ralbetec.jalnoren.ad.core.IBaseSkipView

/** The skip button of the app's own interstitial views; [size] in design units. */
class CommonInsertSkipView(val size: Float = 50f) : IBaseSkipView
