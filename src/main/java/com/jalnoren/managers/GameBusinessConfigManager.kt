package com.jalnoren.managers

/**
 * Business settings that the game sets for this run.
 */
object GameBusinessConfigManager {

    /** Whether the welcome page may show its interstitial ad. */
    var isSupportShowWelcomeInsert = true
}
