/*
 * Carries the parameters for opening the parent center: where it was opened from, which menu and
 * tab to select first, and optional string extras that can be turned into a Bundle. The source
 * passed to the constructor is written into a companion-level field, so all instances share it and
 * the most recently constructed EnterInfo decides its value. Extras are kept in a map and
 * converted only when getBundle is called.
 */
package com.ralbetec.jalnoren.pc.base

import android.os.Bundle
import java.io.Serializable
import java.util.HashMap

/**
 * 进入家长中心所需的参数信息
 */
class EnterInfo(from: Int) : Serializable {
    companion object{
        /**
         * Holds MAIN until an EnterInfo is constructed. Because it lives in the companion rather
         * than the instance, Java serialization of an EnterInfo does not carry it.
         */
        var enterFrom :Int = ShowFrom.MAIN
    }
    /**
     * 初始化的二级页面选中状态，具体Menu，及Tab相关可见[MenuId]
     */
    @MenuId
    var selectMenu: Int = MenuId.ACCOUNT
    var selectTab = 0

    /**
     * 开启家长中心的页面来源
     * 1：表示主页面开启
     * 2：表示休息一下开启
     * 3：表示在游戏中开启
     */
    init {
        enterFrom = from
    }

    /**
     * 开启页面来源常量
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShowFrom {
        companion object{
            /**
             * 表示进入入口不明
             */
            const val NONE = 0
            /**
             * 表示主页面开启
             */
            const val MAIN = 1
            /**
             * 休息一下开启
             */
            const val REST = 2
            /**
             * 在游戏中开启
             */
            const val GAME = 3
        }
    }

    /**
     * Menu id
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class MenuId {
        companion object{
            /**
             * 账号设置
             */
            const val ACCOUNT = 0

            /**
             * 下载控制
             */
            const val DOWNLOAD_CONTROL = 1

            /**
             * 关于我们
             */
            const val ABOUT_US = 2

            /**
             * 应用设置
             */
            const val APP_SETTING = 3

            /**
             * 意见反馈
             */
            const val FEEDBACK = 4

            /**
             * 会员中心
             */
            const val MALL = 5
        }
    }

    private val mDataList = HashMap<String, String>()

    /**
     * A null value removes the key instead of storing null, so getBundle never holds null entries.
     */
    fun addExtra(key: String, value: String?) {
        if (value == null) {
            mDataList.remove(key)
        } else {
            mDataList[key] = value
        }
    }

    fun getBundle(): Bundle? {
        // Returns null rather than an empty Bundle when no extras remain, for example after
        // addExtra("k", null) on an empty map.
        if (mDataList.isEmpty()) {
            return null
        }
        val bundle = Bundle()
        for ((key, value) in mDataList) {
            bundle.putString(key, value)
        }
        return bundle
    }
}
