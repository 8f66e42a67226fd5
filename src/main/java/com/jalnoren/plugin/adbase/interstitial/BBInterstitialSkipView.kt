package com.jalnoren.plugin.adbase.interstitial

import com.ralbetec.jalnoren.ad.core.IBaseSkipView

/** The skip button of the interstitials that the SDK renders itself: the SDK's own. */
class BBInterstitialSkipView : IBaseSkipView
