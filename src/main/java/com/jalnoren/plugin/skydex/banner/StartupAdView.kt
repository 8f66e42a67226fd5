/*
 * Shows an opening-screen ad layout inflated into a caller-supplied parent, with a countdown label
 * the user can tap to skip. Construction inflates the layout and wires the skip tap;
 * startCountdown then waits one second before showing the label and starting a Handler-driven
 * Countdown. Tapping the label stops the countdown and reports both pass and dismiss to the
 * callback.
 */
package com.jalnoren.plugin.skydex.banner

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.interfaces.IShowOpenScreenCallback
import com.jalnoren.plugin.skydex.R
import com.jalnoren.utils.UIUtil
import java.util.HashMap

class StartupAdView @JvmOverloads constructor(
    context: Context,
    rootView: ViewGroup,
    private var callback: IShowOpenScreenCallback?
) : RelativeLayout(context) {

    private var timerView: TextView? = null
    private var contentView: View? = null
    private var adRootView: ViewGroup? = null
    private var countdown: Countdown? = null
    private val sourceName: String = "百度"
    private var viewCache: HashMap<Int, View?>? = null

    init {
        initViews(rootView)
    }

    fun getAdRootView(): ViewGroup? {
        return adRootView
    }

    fun startCountdown() {
        this.countdown = Countdown(object : CountdownListener {
            override fun onTick(seconds: Int) {
                UIUtil.postTaskSafely {
                    // Label text is the remaining second count followed by a fixed suffix.
                    timerView?.text = "${seconds}跳过"
                }
            }

            override fun onFinish() {
                releaseCountdown()
            }
        })

        UIUtil.postTaskDelay({
            timerView?.visibility = View.VISIBLE
            countdown?.start()
        }, 1000)
    }

    private fun initViews(parentView: ViewGroup) {
        // Passing parentView as root attaches the layout to it, and View.inflate then returns
        // parentView itself.
        contentView = View.inflate(App.get(), R.layout.plugin_skydex_startupre, parentView)

        timerView = (contentView!!.findViewById<View?>(R.id.tv_timer) as TextView?)
        timerView?.setOnClickListener(OnClickListener {
            releaseCountdown()
            // Removing the listener keeps a second tap from reporting pass and dismiss again.
            timerView?.setOnClickListener(null)
            callback?.onPass(sourceName)
            callback?.onDismissed(sourceName)
        })
        adRootView = parentView.findViewById(R.id.rl_ad)
    }

    private fun releaseCountdown() {
        countdown?.stop()
        countdown = null
    }

    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }

        var view = viewCache?.get(resId)
        // A missing id stores null, so that lookup is repeated on every call.
        if (view == null) {
            view = contentView?.findViewById<View?>(resId)
            viewCache?.put(resId, view)
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    class Countdown(private val listener: CountdownListener) : Handler(), Runnable {

        private val totalSeconds = 4
        private var remainingSeconds = 0

        fun start() {
            // Resets remainingSeconds to 4 and drops any pending run, so a restart begins cleanly.
            stop()
            post(this)
        }

        fun stop() {
            removeCallbacksAndMessages(null)
            remainingSeconds = totalSeconds
        }

        /**
         * Ticks 4, 3, 2, 1, 0 at one-second steps, then calls onFinish on the sixth run; the
         * repost happens first so the following stop can cancel it.
         */
        override fun run() {
            postDelayed(this, 1000)
            if (remainingSeconds >= 0) {
                listener.onTick(remainingSeconds)
            } else {
                listener.onFinish()
                stop()
            }

            remainingSeconds--
        }
    }

    interface CountdownListener {
        fun onTick(seconds: Int)
        fun onFinish()
    }
}
