package com.ralbetec.jalnoren.agreement.core.activity

/**
 * The agreement page in portrait (layout type 1).
 */
class AgreementTitlePortraitActivity : AgreementTitleActivity() {

    override fun isOrientationLandscape(): Boolean = false
}
