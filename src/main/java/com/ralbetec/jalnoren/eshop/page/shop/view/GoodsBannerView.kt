/*
 * Shows a group of goods as an auto-advancing ViewPager banner with a row of dot indicators under
 * it. setData builds the adapter, centres the pager and builds one dot per item. Each page
 * selection maps the pager position back to an item with a modulo, highlights the matching dot and
 * records an exposure event at most once per goods id. A Timer advances one page every 4 seconds:
 * it starts on attach, when the window becomes visible and when a touch ends, and it stops on
 * detach, when the window is hidden and while a finger is down.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsBannerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsScroller
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.superdo.magina.autolayout.AutoLayout
import java.util.Timer
import java.util.TimerTask

class GoodsBannerView : BaseGoodsGroupView {
    /**
     * Both values start at zero and are replaced only by the constructor that takes a UiConfig.
     */
    private var config = UiConfig(0, 0)
    private val bannerView: ViewPager
    private val bannerIndicator: LinearLayout

    // 轮播需要支持无限滑动
    private var timerTask: TimerTask? = null
    private var timer: Timer? = null
    /**
     * realCount reads this, and it drives the dot count, the position modulo and
     * isHorizontalScroll.
     */
    private var itemCount = 0
    private var dataSet: GoodsGroupData? = null
    /**
     * Goods ids already reported as shown, kept for the life of this view across setData calls, so
     * an id is reported at most once.
     */
    private var list // 用于埋点过滤器的一层过滤
            : MutableList<String>? = null
    /**
     * Null when the view is built without a callback; then showNextPage always advances and the
     * adapter receives null.
     */
    private var action: UiCallback? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflates with this view as the root, so the findViewById calls below can find the pager
        // and the indicator row.
        RelativeLayout.inflate(context, R.layout.layout_goods_banner, this)
        bannerView = findViewById<View>(R.id.banner_image) as ViewPager
        bannerIndicator = findViewById<View>(R.id.banner_indicator) as LinearLayout
        list = ArrayList()
        // These calls run after bannerView is assigned, because each of them uses it.
        setViewPagerTouchListener()
        updateViewPagerScroller()
        initPageChangeListener()
    }

    /**
     * Goes through the one-argument chain first, so the layout exists before the banner height is
     * applied.
     */
    constructor(context: Context, config: UiConfig, action: UiCallback) : this(context) {
        this.config = config
        this.action = action
        UIUtils.setViewHeight(bannerView, config.bannerHeight)
    }

    override fun setData(data: GoodsGroupData) {
        val adapter = GoodsBannerAdapter(data, action)
        dataSet = data
        // This must be set before currentItem changes below, because onPageSelected divides by
        // realCount.
        itemCount = dataSet!!.items.size
        bannerView.adapter = adapter
        if (adapter.count > 1) {
            // Starting at the middle position leaves room to page both ways; with a count of 100
            // the pager starts at 50.
            bannerView.currentItem = adapter.count / 2
            initIndicatorView()
        }
        // 记录首个商品的曝光，已记录过的商品不再重复上报
        try {
            // An empty item list or a non-GoodsData item throws here, the catch below logs it, and
            // no event is recorded.
            val eventData = dataSet!!.items[0] as GoodsData
            if (list == null || list!!.indexOf(eventData.goodsId) != -1) {
                return
            }
            val event = SharjahEvent.CREATE.showV2(
                eventData.productPlace,
                eventData.goodsId,
                eventData.goodsName,
                eventData.style,
                "",
                ""
            )
            // The id is stored before recording, so later selections of the same goods skip the
            // event.
            list!!.add(eventData.goodsId)
            SharjahEventManager.get().recordHomePageShow(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A banner with one item or none reports no horizontal scroll.
     */
    override val isHorizontalScroll: Boolean
        get() = realCount > 1
    private val realCount: Int
        private get() = itemCount

    // 更新ViewPager的滑动速度
    private fun updateViewPagerScroller() {
        val context = context
        val scroller = GoodsScroller(context)
        try {
            // Reflection swaps the pager's private scroller for GoodsScroller to change the paging
            // speed; if the field is missing, the exception is logged and the default scroller
            // stays.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val sInterpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
            sInterpolator.isAccessible = true
            mScroller[bannerView] = scroller
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    private fun initIndicatorView() {
        // Removes the dots from earlier data, so the dot count matches the new realCount.
        if (bannerIndicator.childCount > 0) {
            bannerIndicator.removeAllViews()
        }
        val realCount = realCount
        for (i in 0 until realCount) {
            val indicatorView = AutoRoundLinearLayout(context)

            // 圆点的宽度和高度
            val width = AutoLayout.getUnitSize() * 18
            val height = width
            val params = LinearLayout.LayoutParams(width.toInt(), height.toInt())
            if (i != realCount - 1) {
                params.rightMargin = (AutoLayout.getUnitSize() * 22).toInt()
            }
            indicatorView.init(context, null)
            indicatorView.round = width / 2
            indicatorView.setBackgroundColor(0x22000000)
            indicatorView.layoutParams = params
            bannerIndicator.addView(indicatorView)
        }
        // After a rebuild, dot 0 is highlighted.
        updateIndicatorStateChange(0)
    }

    private fun initPageChangeListener() {
        bannerView.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                val index: Int
                val realCount = realCount
                // The pager position is mapped back to a dot, for example realCount 3 and position
                // 50 give index 2.
                index = position % realCount
                updateIndicatorStateChange(index)
                // 支持无限滑动的时候，对于监听，需要需要做取余数的操作
                // 翻页时记录当前商品的曝光
                try {
                    // Maps the position onto the item list with the same modulo, so every page
                    // reuses one of the real items.
                    val eventData = dataSet!!.items[position % dataSet!!.items.size] as GoodsData
                    if (list == null || list!!.indexOf(eventData.goodsId) != -1) {
                        return
                    }
                    val event = SharjahEvent.CREATE.showV2(
                        eventData.productPlace,
                        eventData.goodsId,
                        eventData.goodsName,
                        eventData.style,
                        "",
                        ""
                    )
                    list!!.add(eventData.goodsId)
                    SharjahEventManager.get().recordHomePageShow(event)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * The dot at position becomes a 38 by 18 unit pill in the highlight color, and every other dot
     * is reset to 18 by 18 with the translucent background.
     */
    private fun updateIndicatorStateChange(position: Int) {
        // 切换需要，高亮的板块，放大
        val childCount = bannerIndicator.childCount
        for (i in 0 until childCount) {
            val childView = bannerIndicator.getChildAt(i)
            if (i == position) {
                // 选中状态
                val width = AutoLayout.getUnitSize() * 38
                val height = AutoLayout.getUnitSize() * 18
                UIUtils.setViewWidthAndHeight(childView, width.toInt(), height.toInt())
                childView.setBackgroundColor(Color.parseColor("#CCFF5403"))
            } else {
                // 非选中状态
                val width = AutoLayout.getUnitSize() * 18
                val height = AutoLayout.getUnitSize() * 18
                UIUtils.setViewWidthAndHeight(childView, width.toInt(), height.toInt())
                childView.setBackgroundColor(0x22000000)
            }
        }
    }

    private fun setViewPagerTouchListener() {
        // Autoplay stops while a finger is down or moving, and the 4-second countdown restarts on
        // up or cancel; returning false lets the ViewPager still handle the swipe.
        bannerView.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> killDelayedTask()
                MotionEvent.ACTION_MOVE -> killDelayedTask()
                MotionEvent.ACTION_UP -> executeDelayedTask()
                MotionEvent.ACTION_CANCEL -> executeDelayedTask()
            }
            false
        }
    }

    private fun executeDelayedTask() {
        // Any running timer is cancelled first, so attach, visibility and touch events never stack
        // two timers.
        killDelayedTask()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's background thread, and post moves the page change
                // onto the UI thread that owns the ViewPager.
                post { showNextPage() }
            }
        }
        if (timer != null) {
            // The first advance comes 4000 ms after scheduling, then one every 4000 ms.
            timer!!.schedule(timerTask, 4000, 4000)
        }
    }

    private fun killDelayedTask() {
        // A cancelled Timer cannot be scheduled again, so it is dropped and executeDelayedTask
        // creates a new one.
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask?.cancel()
            timerTask = null
        }
    }

    private fun showNextPage() {
        if (action != null && action!!.isShowDetailPage) {
            // 详情页展示的时候，不执行轮播
            return
        }
        val currentItem = bannerView.currentItem
        // Moves one page forward; the pager's adapter count bounds how far this can go.
        bannerView.currentItem = currentItem + 1
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // A hidden window stops the paging, and becoming visible restarts the 4-second countdown.
        if (visibility == VISIBLE) {
            executeDelayedTask()
        } else {
            killDelayedTask()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        executeDelayedTask()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        killDelayedTask()
    }
}
