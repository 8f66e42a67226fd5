/*
 * Describes one analytics event for a product as a set of optional string fields, built through
 * the named factories in the companion and flattened into a string map by toMap. Each factory
 * fills only the fields its event needs and chooses, per field, between an empty string and null.
 * That choice decides whether the key appears in the map, because a default Gson instance leaves
 * null fields out when serializing. Instances are immutable, so callers derive variants with copy,
 * as EshopAnalyse does for failMsg and selectAction.
 */
package com.ralbetec.jalnoren.eshop.bean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Every field defaults to null, so any field a factory does not set is absent from toMap's output.
 */
data class SharjahEvent(
    val productId: String? = null,
    val productName: String? = null,
    val style: String? = null,
    val selectStyle: String? = null,
    val selectAction: String? = null,
    val pageCode: String? = null,
    val failMsg: String? = null,
    val sectionCode: String? = null,//板块编号
    val btnSate: String? = null,//按钮状态
    val goodState: String? = null,//商品状态
    val rewardExposure: String? = null,//激励视频是否有曝光
    val payExposure: String? = null,
    val productPlace: String? = null,//商品来源
) {
    /**
     * The factories differ mainly in which fields are blank and which are null: show, showV2 and
     * clickV2 send sectionCode, rewardExposure and payExposure as empty keys, while click, pay and
     * the feedback builders leave them null and so out of the map.
     */
    companion object CREATE {


        fun show(
            productId: String,
            productName: String,
            style: String
        ) = SharjahEvent(
            productId = productId,
            productName = productName,
            style = style,
            sectionCode = "",
            btnSate = "",
            goodState = "",
            rewardExposure = "",
            payExposure = "",
            productPlace = null
        )


        /**
         * Unlike show, this records the place and passes btnSate and goodState through, so a null
         * argument drops that key instead of sending it blank.
         */
        fun showV2(
            place: String,
            productId: String,
            productName: String,
            style: String,
            btnSate: String?,
            goodState: String?,
        ) = SharjahEvent(
            productId = productId,
            productName = productName,
            style = style,
            sectionCode = "",
            btnSate = btnSate,
            goodState = goodState,
            rewardExposure = "",
            payExposure = "",
            productPlace = place
        )

        fun click(
            place: String,
            productId: String,
            productName: String,
            style: String,
            selectStyle: String
        ) = SharjahEvent(
            productId = productId,
            productName = productName,
            style = style,
            selectStyle = selectStyle,
            sectionCode = null,
            btnSate = null,
            goodState = null,
            rewardExposure = null,
            payExposure = null,
            productPlace = place
        )

        /**
         * Has the same fields as click, plus the blank section and exposure keys used by show and
         * the caller-given state fields.
         */
        fun clickV2(
            productId: String,
            productName: String,
            style: String,
            selectStyle: String,
            goodState: String?,
            btnSate: String?,
            place: String
        ) = SharjahEvent(
            productId = productId,
            productName = productName,
            style = style,
            selectStyle = selectStyle,
            sectionCode = "",
            btnSate = btnSate,
            goodState = goodState,
            rewardExposure = "",
            payExposure = "",
            productPlace = place
        )

        /**
         * Builds the same event as detailClickFeedback; beyond product id and name, only
         * selectAction is set.
         */
        fun clickFeedback(
            productId: String,
            productName: String,
            selectAction: String
        ) = SharjahEvent(
            productId = productId,
            productName = productName,
            style = null,
            selectAction = selectAction,
            sectionCode = null,
            btnSate = null,
            goodState = null,
            rewardExposure = null,
            payExposure = null,
            productPlace = null
        )

        /**
         * Carries pageCode, and getPayEventWithFailMsg later copies the event to add failMsg.
         */
        fun pay(productId: String, productName: String, style: String, pageCode: String) =
            SharjahEvent(
                productId = productId,
                productName = productName,
                style = style,
                pageCode = pageCode,
                sectionCode = null,
                btnSate = null,
                goodState = null,
                rewardExposure = null,
                payExposure = null,
                productPlace = null
            )


        /**
         * The exposure flags are passed through as given, so a null flag is dropped from the map
         * rather than sent blank.
         */
        fun detailShow(
            productId: String,
            productName: String,
            rewardExposure: String?,
            payExposure: String?
        ) = SharjahEvent(
            productId = productId,
            productName = productName,
            style = null,
            pageCode = null,
            failMsg = null,
            sectionCode = null,
            btnSate = null,
            goodState = null,
            rewardExposure = rewardExposure,
            payExposure = payExposure,
            productPlace = null
        )

        fun detailClickFeedback(
            productId: String,
            productName: String,
            selectAction: String
        ) = SharjahEvent(
            productId = productId,
            productName = productName,
            style = null,
            selectAction = selectAction,
            sectionCode = null,
            btnSate = null,
            goodState = null,
            rewardExposure = null,
            payExposure = null,
            productPlace = null
        )
    }

    /**
     * Round-trips the event through JSON with a fresh Gson, keying each non-null property by its
     * Kotlin name. For example, show("1","A","s") yields eight entries: productId, productName,
     * style, plus five blank state and exposure keys, and no productPlace.
     */
    fun toMap(): Map<String, String> {
        // The anonymous TypeToken subclass keeps the generic Map<String, String> type available at
        // runtime, so fromJson can build the map with that type.
        val type: Type = object : TypeToken<Map<String, String>>() {}.type
        return Gson().fromJson(Gson().toJson(this), type)
    }


}
