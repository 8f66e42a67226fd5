package com.ralbetec.android.security

import com.jalnoren.app.App

/**
 * The business secret key that requests are signed with (meta-data BUSINESS_SECRET_KEY).
 */
class Core {
    companion object {
        fun stringForMd5(): String = App.getMetaData().getString("BUSINESS_SECRET_KEY", "") ?: ""
    }
}
