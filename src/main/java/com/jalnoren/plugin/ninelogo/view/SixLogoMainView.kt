/*
 * Builds a landscape six-per-page logo wall: showLogos inflates the layout, then loads a
 * configured background and pages the logo data. The list is cut to at most twelve items and split
 * into pages of six, which go to a FlingViewPager adapter together with the presenter. The arrow
 * buttons page only while the pager is idle, and the close button stops the box sound and
 * dismisses. Two optional SVGA animations play over the wall. Every helper reads the lateinit
 * binding, so showLogos must run first.
 */
package com.jalnoren.plugin.ninelogo.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.jalnoren.bean.CommonConfig
import com.jalnoren.bean.WeMediaData
import com.jalnoren.config.ConfigConstants
import com.jalnoren.plugin.ninelogo.R
import com.jalnoren.plugin.ninelogo.bean.WallBgBean
import com.jalnoren.plugin.ninelogo.bean.WallPageBean
import com.jalnoren.plugin.ninelogo.databinding.ViewSixLogoLandscapeBinding
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager

/**
 * 描述：六宫格风格主 View
 */
class SixLogoMainView(context: Context, exitAction: Runnable) :
    BaseAdWallMainView(context, exitAction), View.OnTouchListener {

    /**
     * Assigned only in showLogos; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewSixLogoLandscapeBinding

    companion object {
        /**
         * Twelve items at six per page gives at most two pages.
         */
        private const val MAX_ITEMS = 12
        private const val ITEMS_PER_PAGE = 6
    }

    /**
     * 加载背景图
     */
    private fun loadBackground() {
        // With no WALL_VIEW_BG config the method returns and Glide is never called.
        val wallBgBean: WallBgBean = ConfigManager.getInstance().getConfig(
            ConfigConstants.WALL_VIEW_BG, null,
            WallBgBean::class.java
        ) ?: return

        // Tablets use the tbBg address and other devices use bg.
        val bg: String = if (UIUtil.isTablet()) {
            wallBgBean.tbBg
        } else {
            wallBgBean.bg
        }
        if (TextUtils.isEmpty(bg)) {
            return
        }

        // The bundled wall_view_bg drawable shows while the image loads and again if loading
        // fails.
        val options = RequestOptions().error(R.drawable.wall_view_bg)
            .placeholder(R.drawable.wall_view_bg)
        Glide.with(this).asBitmap().load(bg).apply(options)
            .into(binding.wallViewBg)
    }

    private fun setupPages(list: List<WeMediaData>) {
        val pageData: ArrayList<WallPageBean> = arrayListOf()

        // Truncates without copying, e.g. 15 items gives a view of the first 12.
        val result = list.subList(0, list.size.coerceAtMost(MAX_ITEMS))
        BBLogUtil.e("Nemo", "截取后，一共有几个数据$result")
        var from = 0
        while (from < result.size) {
            // For 8 items the pages are [0,6) and [6,8); an empty list adds no pages.
            val subToIndex: Int = result.size.coerceAtMost(from + ITEMS_PER_PAGE)
            val subList: List<WeMediaData> = result.subList(from, subToIndex)
            pageData.add(WallPageBean(subList))
            from = subToIndex
        }

        BBLogUtil.e("Nemo", "组装后，一共有几个数据${pageData.size}")

        // 设置适配器
        val viewAdapter = FlingViewPager.ViewAdapter(context, pageData, presenter)
        binding.wallViewPageRecycler.adapter = viewAdapter

        // 下一页按钮点击事件
        binding.wallViewPageOvalRight.setOnClickListener {
            val pager = binding.wallViewPageRecycler

            // Clicks during a fling or settle are ignored entirely, including stopping the sound.
            if (pager.isIdle()) {
                stopBoxSound()

                // 如果只有一页数据，直接不处理滑动事件
                if (pageData.size == 1) {
                    return@setOnClickListener
                }

                pager.nextPage()
            }
        }

        // 上一页按钮点击事件
        binding.wallViewPageOvalLeft.setOnClickListener {
            val pager = binding.wallViewPageRecycler

            if (pager.isIdle()) {
                stopBoxSound()

                // 如果只有一页数据，直接不处理滑动事件
                if (pageData.size == 1) {
                    return@setOnClickListener
                }

                pager.previousPage()
            }
        }

        // 关闭按钮点击事件
        binding.wallViewBtn.setOnClickListener {
            stopBoxSound()
            dismiss()
        }

        // Each view is shown only after its own asset decodes, and a decode error leaves it as the
        // layout set it.
        if (!CommonConfig.get().wallViewHideSvga) {
            val mParser = SVGAParser(context)
            mParser.decodeFromAssets("svga/wall_view_qiqi.svga", object : SVGAParser.ParseCompletion {

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.wallViewSvgaQq.visibility = View.VISIBLE
                    binding.wallViewSvgaQq.setVideoItem(videoItem)
                    binding.wallViewSvgaQq.startAnimation()
                }

                override fun onError() {
                }

            })


            val mParser2 = SVGAParser(context)
            mParser2.decodeFromAssets("svga/wall_view_mm.svga", object : SVGAParser.ParseCompletion {

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.wallViewSvgaMm.visibility = View.VISIBLE
                    binding.wallViewSvgaMm.setVideoItem(videoItem)
                    binding.wallViewSvgaMm.startAnimation()
                }

                override fun onError() {
                }
            })
        }
    }

    /**
     * Inflation must precede loadBackground and setupPages, because both read the binding.
     */
    override fun showLogos(list: List<WeMediaData>) {
        binding = ViewSixLogoLandscapeBinding.inflate(LayoutInflater.from(context))
        addView(binding.root, -1, -1)

        // 加载背景图
        loadBackground()
        setupPages(list)
    }

    /**
     * Returning false never consumes the touch, so it passes on to other handlers.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }
}
