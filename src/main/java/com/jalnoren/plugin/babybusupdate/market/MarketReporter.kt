/*
 * Reports update-flow states to Umeng and builds the OpenAppBean for an update download.
 * reportState picks one of two event IDs depending on BusinessMarketUtil.checkDownloadMarket().
 * buildOpenAppBean fills in the app's own package and name, a fixed list of four status events,
 * and verify info only for forced updates.
 */
package com.jalnoren.plugin.babybusupdate.market

import com.jalnoren.app.App
import com.jalnoren.bean.AnalysisBean
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.bean.ShowVerifyInfoBean
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.BusinessMarketUtil

/**
 * 更新流程的友盟上报与 OpenAppBean 构造。
 */
object MarketReporter {

	/** 友盟事件 ID：市场版 / 非市场版。 */
	private const val marketEventId = "850859751F51C1E717DB09B81A563F91"
	private const val defaultEventId = "D76AD032E88F1E410DE5EEF9217E7586"

	/** OpenAppBean.type 取值。 */
	private const val typeForce = "36"

	// region 友盟上报

	/**
	 * 上报状态事件到友盟。
	 *
	 * @param state 状态字符串
	 */
	fun reportState(state: String) {
		// 市场版用 marketEventId，非市场版用 defaultEventId
		val eventId = if (BusinessMarketUtil.checkDownloadMarket()) {
			marketEventId
		} else {
			defaultEventId
		}
		// Market and non-market builds send the same state string; only the event ID differs.
		UmengAnalytics.get().sendEvent(eventId, state)
	}

	// endregion

	// region OpenAppBean 构造

	/**
	 * 构造 OpenAppBean。
	 *
	 * @param forceUpdate 为 true 时附带 showVerifyInfoBean
	 */
	fun buildOpenAppBean(
		url: String,
		forceUpdate: Boolean
	): OpenAppBean {
		val bean = OpenAppBean()
		bean.type = typeForce
		bean.url = url
		bean.appKey = App.get().packageName
		bean.appName = App.get().packName
		// The list always has four entries, with statuses "1" to "4" in that order.
		bean.analysisBeanList = buildAnalysisList()
		// Without forceUpdate, showVerifyInfoBean is not set here.
		if (forceUpdate) {
			bean.showVerifyInfoBean = buildVerifyInfo()
		}
		return bean
	}

	/**
	 * 构造 4 个状态事件，apiTag 全 1，str1=defaultEventId。
	 */
	private fun buildAnalysisList(): List<AnalysisBean> {
		val list = arrayListOf<AnalysisBean>()
		val base = AnalysisBean()
		base.status = "1"
		base.apiTag = "1"
		// All four events carry defaultEventId, even in market builds where reportState would use
		// marketEventId.
		base.str1 = defaultEventId
		base.str2 = "请求下载"
		list.add(base)

		// Each later entry starts as a clone of base and overwrites only status and str2. base is
		// not written again after it is added.
		base.clone().also {
			it.status = "2"
			it.str2 = "下载完成"
			list.add(it)
		}
		base.clone().also {
			it.status = "3"
			it.str2 = "请求安装"
			list.add(it)
		}
		base.clone().also {
			it.status = "4"
			it.str2 = "安装完成"
			list.add(it)
		}
		return list
	}

	/**
	 * 校验信息配置：requestCode 9005，verifyKind 5。
	 */
	private fun buildVerifyInfo(): ShowVerifyInfoBean {
		val info = ShowVerifyInfoBean()
		info.requestCode = 9005
		info.verifyPlace = "强制更新"
		info.verifyKind = 5
		return info
	}

	// endregion

}
