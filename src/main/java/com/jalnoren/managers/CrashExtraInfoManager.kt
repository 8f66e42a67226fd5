/*
 * Keeps a thread-safe map of context strings, such as network type, battery percent and game
 * state, for crash reports, and pushes the whole map to each registered listener whenever an entry
 * is set. Creating the singleton registers it for network changes and seeds the network and
 * battery entries. Every later write goes through setExtraInfo, which then notifies. Battery is
 * polled once a minute only between onAppForeground and onAppBackground.
 */
package com.jalnoren.managers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.interfaces.ExtraAnalysisListener
import com.ralbetec.jalnoren.base.manager.NetChangeManager
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.NetUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * Describe:异常附带数据源管理者
 */
object CrashExtraInfoManager : NetChangeManager.NetWorkChangeListener {

    private const val TAG = "CrashExtraInfoManager"

    private const val KEY_NETWORK = "network"
    const val KEY_GAME_STATE = "gameState"
    const val KEY_APP_STATE = "appState"
    const val KEY_ACTIVITY = "activity"
    const val KEY_BATTERY = "battery"
    private const val DEFAULT_BATTERY = -1

    private val extraInfoMap = ConcurrentHashMap<String, String>()
    private val listeners = CopyOnWriteArrayList<ExtraAnalysisListener>()
    val extraInfo: Map<String, String>
        get() = extraInfoMap

    private var batteryObserver: Subscription? = null
    /**
     * Last computed percentage. It is returned unchanged when no battery intent is available or
     * reading fails, so a failed first read gives 0.
     */
    var battery = 0

    init {
        try {
            NetChangeManager.getInstance().addListener(this)
            val networkType = NetUtil.getNetworkType()
            setExtraInfo(KEY_NETWORK, networkType)
            setExtraInfo(KEY_BATTERY, getBatteryLevel().toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

     internal fun getBatteryLevel():Int {
        try {
            // Registering a null receiver returns the last sticky battery broadcast without
            // subscribing to future ones.
            val intent = App.get()!!.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            if (intent != null) {
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, DEFAULT_BATTERY)
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, DEFAULT_BATTERY)
                // With level 45 and scale 50 this gives 45 / 50 * 100 = 90.
                battery = (level.toDouble() / scale.toDouble() * 100.0).toInt()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return battery
    }

    internal fun onBatteryLevelRefresh(battery:String){
        setExtraInfo(KEY_BATTERY, battery)
    }

    /**
     * Listeners receive the live map view rather than a copy. Synchronizing keeps a notification
     * pass from interleaving with addListener.
     */
    @Synchronized
    private fun onListener() {
        for (listener in listeners) {
            listener.onRefresh(extraInfo)
        }

        LogUtil.e(TAG, "应用异常附带信息: $extraInfo")
    }

    private fun registerBatteryRefreshTimer() {
        // The null check stops repeated foreground calls from stacking several timers.
        if (batteryObserver == null) {
            // Refresh the battery level once a minute while the app is in the foreground
            batteryObserver = Observable.interval(1L, TimeUnit.MINUTES).subscribeOn(Schedulers.newThread()).onBackpressureDrop().subscribe { onBatteryLevelRefresh(getBatteryLevel().toString()) }
        }
    }

    private fun unregisterBatteryRefreshTimer() {
        batteryObserver?.apply {
            this.unsubscribe()
            // Clearing the field lets the next onAppForeground start a fresh timer.
            batteryObserver = null
        }
    }

    @Synchronized
    fun addListener(listener: ExtraAnalysisListener) {
        // A listener already present is neither notified again nor added twice.
        if (listeners.contains(listener)) return
        val extraInfo = extraInfo
        // The new listener gets the current state at once instead of waiting for the next change.
        listener.onRefresh(extraInfo)
        listeners.add(listener)
    }


    fun onAppBackground() {
        unregisterBatteryRefreshTimer()
    }

    fun onAppForeground() {
        registerBatteryRefreshTimer()
    }

    override fun onNetChange(context: Context, intent: Intent, type: Int) {
        val networkType = NetUtil.getNetworkType()
        setExtraInfo(KEY_NETWORK, networkType)
    }

    fun setExtraInfo(key: String, value: String) {
        // Because empty values are dropped, an existing entry can be overwritten but never cleared
        // through this method.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return
        extraInfoMap[key] = value
        onListener()
    }

    fun setGameState(state: String) {
        setExtraInfo(KEY_GAME_STATE, state)
    }

    @Synchronized
    fun removeListener(listener: ExtraAnalysisListener) {
        if (!listeners.contains(listener)) return
        listeners.remove(listener)
    }

}
