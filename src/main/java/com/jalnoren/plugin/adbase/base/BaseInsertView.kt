package com.jalnoren.plugin.adbase.base

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalnoren.plugin.adbase.widget.InsertCloseView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * Base of the interstitial's own render views: the picture (loaded by the view itself), its frame,
 * the round close button and the action button under it.
 */
abstract class BaseInsertView(protected val bBaseAd: IBaseAd?) : BaseProjectRenderView() {

    companion object {
        /** Design units of the round close button. */
        const val CLOSE_PARENT_VIEW_SIZE = 90f

        /** Design units of the picture's long side. */
        private const val IMAGE_LONG_SIDE = 1200f
    }

    override fun adapterUI(rootView: ViewGroup) {
        if (rootView.layoutParams == null) {
            rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /** The whole picture opens the ad, not only the action button. */
    open fun isFullScreenClick() = true

    open fun getAdPlaceHoldId() = 0

    open fun getAdErrorId() = 0

    /** Loads the ad's picture; [onLoaded] gets it, a failure ends the ad's render. */
    fun requestImage(imageView: ImageView, adNativeBean: AdNativeBean?, listener: IBaseNativeViewListener, onLoaded: (Bitmap) -> Unit) {
        val url = adNativeBean?.content?.imgList?.firstOrNull()
        if (getAdPlaceHoldId() != 0) {
            imageView.setImageResource(getAdPlaceHoldId())
        }
        if (url.isNullOrEmpty()) {
            listener.onAdRenderFail(50004, "no image")
            return
        }
        Glide.with(imageView.context.applicationContext).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                imageView.setImageBitmap(resource)
                onLoaded(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (getAdErrorId() != 0) {
                    imageView.setImageResource(getAdErrorId())
                }
                listener.onAdRenderFail(50004, "image load failed: $url")
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /** The picture's box takes the picture's proportions. */
    fun dealParentWh(bitmap: Bitmap) {
        val parent = (rootView?.findViewById<View>(com.jalnoren.plugin.adbase.R.id.adIv)) ?: return
        val (w, h) = boxOf(bitmap)
        LayoutUtil.adapterView4RL(parent, w, h)
    }

    /** The frame lies around the picture. */
    fun dealBorderView(borderView: View, bitmap: Bitmap) {
        val (w, h) = boxOf(bitmap)
        LayoutUtil.adapterView4RL(borderView, w, h)
        borderView.visibility = View.VISIBLE
    }

    private fun boxOf(bitmap: Bitmap): Pair<Float, Float> {
        return if (bitmap.width >= bitmap.height) {
            IMAGE_LONG_SIDE to IMAGE_LONG_SIDE * bitmap.height / bitmap.width
        } else {
            IMAGE_LONG_SIDE * bitmap.width / bitmap.height to IMAGE_LONG_SIDE
        }
    }

    /** The action button's picture from the ad, none when the ad has none. */
    fun handleBottomBtn(placementId: Int, adNativeBean: AdNativeBean?, bottomIv: View) {
        val btnPic = adNativeBean?.content?.btnPic
        if (btnPic.isNullOrEmpty() || bottomIv !is ImageView) {
            showLog("placement $placementId 无底部按钮")
            bottomIv.visibility = View.GONE
            return
        }
        bottomIv.visibility = View.VISIBLE
        Glide.with(bottomIv.context.applicationContext).load(btnPic).into(bottomIv)
    }

    fun dealCloseCircle(closeView: InsertCloseView?, size: Float) {
        closeView ?: return
        LayoutUtil.adapterView4RL(closeView, size, size)
        closeView.visibility = View.VISIBLE
    }
}
