/*
 * Holds the list of in-app goods parsed from JSON, with SerializedName mapping the original_Price
 * key, and turns each entry into the shared SkuDetailBean.
 */
package com.jalnoren.plugin.gamepay.bean

import android.text.TextUtils

import com.jalnoren.bean.SkuDetailBean
import com.google.gson.annotations.SerializedName

data class GetInAppGoodsBean(val inAppGoodsInfoList: List<InAppGoodsDetailBean>?) {
    class InAppGoodsDetailBean(
        private val goodsID: String = "",

        private val goodsName: String = "",

        private val description: String = "",

        private val moduleIDList: List<String>?,

        private val price: Float = 0F,

        @SerializedName("original_Price")
        private val originalPrice: Float?,

        private val inAppProductID: String?,

        private val isLimitfree: Int = 0  // 是否免费
    ) {

        /**
         * Fills the constructor by position: a null product ID or null original price becomes "",
         * price becomes its Float text (4.99F gives "4.99"), two slots are fixed to null and 0L,
         * and the free flag is true only when isLimitfree equals 1.
         */
        fun toSkuDetailBean(): SkuDetailBean {
            return SkuDetailBean(
                goodsID,
                inAppProductID ?: "",
                goodsName,
                if (!TextUtils.isEmpty(description)) description else "",
                price.toString(),
                originalPrice?.toString() ?: "",
                moduleIDList,
                null,
                0L,
                isLimitfree == 1
            )
        }
    }
}
