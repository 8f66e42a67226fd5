package com.jalnoren.plugin.removeads.activity

import com.jalnoren.plugin.removeads.R
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import rx.Observer

/**
 * The result of a purchase started on the remove-ads page: paid closes the page, anything else
 * tells the user that the purchase failed.
 */
class PurchaseAllPayListener(private val activity: PurchaseActivity) : Observer<String> {

    override fun onCompleted() {
    }

    override fun onError(e: Throwable?) {
        ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_fail))
    }

    override fun onNext(sku: String?) {
        ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_success))
        activity.finish()
    }
}
