package com.jalnoren.plugin.videool.manager

import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.NetUtil

/**
 * 家长验证: network playback over mobile data waits for the parents' check. A passed check holds
 * until the app process ends.
 */
object VerifyManager {

    @Volatile
    private var verified = false

    fun isVerified(): Boolean = verified

    fun needVerify(): Boolean = NetUtil.isUseTraffic() && !verified

    fun verify(code: Int, listener: VerifyListener) {
        VerifyPao.showVerify(1, code, "", object : VerifyListener {
            override fun verifySuccessful() {
                verified = true
                listener.verifySuccessful()
            }

            override fun verifyFailure(isCancelled: Boolean) {
                listener.verifyFailure(isCancelled)
            }

            override fun verifyCancel() {
                listener.verifyFailure(true)
            }
        })
    }
}
