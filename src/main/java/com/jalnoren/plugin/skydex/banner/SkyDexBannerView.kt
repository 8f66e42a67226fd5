/*
 * Shows a native feed ad as a banner and reloads it on a timer. The constructor inflates the
 * layout hidden, finds the child views and creates a RefreshTimer, which starts itself and calls
 * loadAd on its first message and again every 30 one-second ticks. loadAd requests ads and passes
 * the first response to bindResponse, which picks a large-image, icon-plus-text or text-only
 * layout and calls exposeAd once content is set. exposeAd makes the container visible and records
 * the impression. Each step reports to the IBannerCallback under the same source label, and
 * detaching from the window releases the timer.
 */
package com.jalnoren.plugin.skydex.banner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugin.skydex.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.talk2kiki.SkyDexFeed
import com.ralbetec.jalnoren.talk2kiki.SkyDexFeedNetworkResponse
import com.ralbetec.jalnoren.talk2kiki.SkyDexFeedRequestParameters

/**
 * Banner
 */
class SkyDexBannerView : RelativeLayout {

	private var mainLayout: RelativeLayout? = null
	private var bigImageView: ImageView? = null
	private var iconView: ImageView? = null
	private var titleView: TextView? = null
	private var descView: TextView? = null

	/**
	 * Source label passed with every callback.
	 */
	private val adSourceName = "百度原生banner"
	private var appId = ""
	private var adUnitId = ""

	private var containerView: View? = null
	private var bannerCallback: IBannerCallback? = null

	private var refreshTimer: RefreshTimer? = null

	constructor(context: Context, appId: String, adUnitId: String, iBannerCallback: IBannerCallback) : super(context) {
		this.bannerCallback = iBannerCallback
		containerView = inflate(context, R.layout.plugin_skydex_layout_native_banner, this)
		// Stays invisible until exposeAd runs, so nothing shows before an ad is bound.
		containerView!!.visibility = View.INVISIBLE
		this.appId = appId
		this.adUnitId = adUnitId
		findViews()
		// RefreshTimer starts in its init block, so the first loadAd happens without a call to
		// startRefreshTimer.
		refreshTimer = RefreshTimer(object : Runnable {
			override fun run() {
				loadAd()
			}
		})
	}

	/**
	 * 开启计时器
	 */
	fun startRefreshTimer() {
		// After onDetachedFromWindow sets the timer to null, starting or stopping does nothing.
		if (refreshTimer != null) {
			refreshTimer!!.start()
		}
	}

	/**
	 * 停止计时器
	 */
	fun stopRefreshTimer() {
		if (refreshTimer != null) {
			refreshTimer!!.stop()
		}
	}

	private fun findViews() {
		mainLayout = findViewById(R.id.rl_main)
		bigImageView = findViewById(R.id.iv_big_image)
		iconView = findViewById(R.id.iv_icon)
		titleView = findViewById(R.id.tv_title)
		descView = findViewById(R.id.tv_des)
	}

	override fun onDetachedFromWindow() {
		// Removes pending ticks and drops the runnable, so no further loadAd calls follow
		// detaching.
		refreshTimer?.release()
		refreshTimer = null
		super.onDetachedFromWindow()
	}

	/**
	 * 加载广告
	 */
	private fun loadAd() {
		bannerCallback?.onRequest(adSourceName)
		SkyDexFeed(
			App.get().mainActivity, appId, adUnitId, object : SkyDexFeed.SkyDexFeedNetworkListener {
				override fun onNativeLoad(responses: List<SkyDexFeedNetworkResponse>?) {
					// A null or empty list is reported as an error, and only the
					// first response is shown.
					if (responses == null || responses.isEmpty()) {
						bannerCallback?.onError(adSourceName, "")
						return
					}
					val data: SkyDexFeedNetworkResponse = responses[0]
					bindResponse(data, true)
				}

				override fun onNativeFail() {
					bannerCallback?.onError(adSourceName, "")
				}
			}).makeRequest(SkyDexFeedRequestParameters.Builder()
				.downloadAppConfirmPolicy(1)
				.build())
	}

	/**
	 * UI绑定广告
	 *
	 * @param response 广告数据
	 * @param shouldLoadImage 是否进行加载图片
	 */
	private fun bindResponse(response: SkyDexFeedNetworkResponse, shouldLoadImage: Boolean) {
		// The fallback calls pass false, so a rejected or failed large image drops to the icon or
		// text layout instead of retrying the same URL.
		if (!TextUtils.isEmpty(response.imageUrl) && shouldLoadImage) {
			bigImageView?.visibility = View.VISIBLE
			iconView?.visibility = View.GONE
			titleView?.visibility = View.GONE
			descView?.visibility = View.GONE
			Glide.with(App.get()).asBitmap().load(response.imageUrl).into(object : SimpleTarget<Bitmap>() {
				override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
					// Integer division: 640x100 gives 6 and is accepted, while 700x100 gives 7 and
					// 500x100 gives 5, and both fall back. Ratios from 6:1 up to just under 7:1
					// pass.
					if (bitmap != null && bitmap.width / bitmap.height == 6) { //6:1
						bigImageView?.setImageBitmap(bitmap)
						exposeAd(response)
					} else {
						bindResponse(response, false)
					}
				}

				override fun onLoadFailed(errorDrawable: Drawable?) {
					bindResponse(response, false)
				}
			})
		} else if (!TextUtils.isEmpty(response.iconUrl)) {
			bigImageView?.visibility = View.GONE
			iconView?.visibility = View.VISIBLE
			titleView?.visibility = View.VISIBLE
			descView?.visibility = View.VISIBLE
			Glide.with(App.get()).asBitmap().load(response.iconUrl).into(object : SimpleTarget<Bitmap>() {
				override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
					if (bitmap != null && iconView != null) {
						iconView!!.setImageBitmap(bitmap)
					} else {
						iconView!!.visibility = View.GONE
					}
					// The impression is recorded whether or not the icon bitmap was set.
					exposeAd(response)
				}

				override fun onLoadFailed(errorDrawable: Drawable?) {
					iconView?.visibility = View.GONE
					exposeAd(response)
				}
			})
			// Text is set at once, before the icon request completes.
			titleView?.text = response.title
			descView?.text = response.desc
		} else {
			bigImageView?.visibility = View.GONE
			iconView?.visibility = View.GONE
			titleView?.visibility = View.VISIBLE
			descView?.visibility = View.VISIBLE
			titleView?.text = response.title
			descView?.text = response.desc
			exposeAd(response)
		}
		// Runs on every bindResponse call, including fallbacks, so the listener always refers to
		// the response last bound.
		mainLayout!!.setOnClickListener {
			bannerCallback?.onClick(adSourceName)
			response.handleClick(containerView)
			// onLeaveApp is reported only for ads that are not app downloads.
			if (!response.isDownloadApp) {
				bannerCallback?.onLeaveApp(adSourceName)
			}
		}
	}

	private fun exposeAd(response: SkyDexFeedNetworkResponse) {
		containerView?.visibility = View.VISIBLE
		response.recordImpression(containerView)
		bannerCallback?.onExposure(adSourceName)
	}

	/**
	 * Handler bound to the Looper of the thread that constructs it. It counts one-second ticks and
	 * runs the runnable every refreshIntervalTicks ticks.
	 */
	class RefreshTimer
	/**
	 * 构造方法
	 *
	 * @param runnable 每到指定时间时需要做的操作
	 */
		(
		runnable: Runnable
	) : Handler() {
		/**
		 * 当前What值
		 */
		private var messageWhat = 0

		/**
		 * 刷新间隔
		 */
		private val refreshIntervalTicks = 30L

		/**
		 * 计数器
		 */
		private var tickCount: Long = 0

		/**
		 * 操作内容
		 */
		private var refreshRunnable: Runnable? = null

		init {
			// Starting the count at the interval makes the first message run the runnable
			// immediately.
			tickCount = refreshIntervalTicks
			refreshRunnable = runnable
			//开启计时
			start()
		}

		/* (non-Javadoc)
		* @see android.os.Handler#handleMessage(android.os.Message)
		*/
		override fun handleMessage(msg: Message?) {
			super.handleMessage(msg)
			// Each matching message schedules the next one 1000 ms later before running anything,
			// so the loop continues until stop removes it.
			if (msg != null && msg.what == messageWhat) {
				//每秒刷新
				sendEmptyMessageDelayed(messageWhat, 1000)
				// For example: the count starts at 30, so the runnable runs and the count resets
				// to 0, then increments to 1. After 29 more ticks it reaches 30 again, so the
				// runnable runs every 30 seconds.
				if (tickCount >= refreshIntervalTicks) {
					tickCount = 0
					if (refreshRunnable != null) {
						refreshRunnable!!.run()
					}
				}
				//累加
				tickCount++
			}
		}

		/**
		 * 开始计时
		 */
		fun start() {
			//立即执行，之后每1s做一次
			removeMessages(messageWhat)
			// Pending messages are removed first, so repeated start calls keep a single loop.
			// tickCount is not reset, so a restart continues the earlier count.
			sendEmptyMessage(messageWhat)
		}

		/** 暂停计时  */
		fun stop() {
			removeMessages(messageWhat)
		}

		/** 释放Timer  */
		fun release() {
			stop()
			// With the runnable cleared, any later tick only counts and runs nothing.
			refreshRunnable = null
		}
	}
}
