package com.jalnoren.plugin.removeads.activity

import com.jalnoren.listeners.VerifyListener

/**
 * After the parent check on the remove-ads page: buys remove ads for the page.
 */
class PurchaseVerifyListener(activity: PurchaseActivity) : VerifyListener by RemoveAdsVerifyListener(PurchaseAllPayListener(activity))
