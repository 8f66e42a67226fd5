package com.ralbetec.jalnoren.eshop.bean

data class EshopAnalyse(
    val isHomePage: Boolean,
    val payEvent: SharjahEvent,
    val actionEvent: SharjahEvent,
    val aioKey: String
) {
    val fromPage: String
        get() = if (isHomePage) "商城首页" else "商城详情页"

    // Only the home page reports the view it was opened from; other pages report themselves
    var fromView: String = ""
        get() = if (isHomePage) field else fromPage
        set(from) {
            field = from
        }


    /**
     * copy returns a new event, so payEvent keeps no failMsg and can be reused for the next
     * failure.
     */
    fun getPayEventWithFailMsg(message: String): SharjahEvent {
        return payEvent.copy(failMsg = message)
    }

    /**
     * Each call gives a new copy, so one action never carries over to the next.
     */
    fun getActionEvent(action: String): SharjahEvent {
        return actionEvent.copy(selectAction = action)
    }
}
