/*
 * Vertical nine-logo wall that inflates its layout once the presenter delivers logos. It binds up
 * to nine LogoTagView slots, found by the resource names nine_logo_icon1 to nine_logo_icon9, and
 * passes the logos to GoogleAdPao on ThreadManager. A Handler loop replays a four-step pulse on
 * the play button every 3600 ms until the view is detached. Touching the button scales it to 1.1
 * and plays the hit sound, and releasing it calls dismiss. Two SVGA assets are decoded unless
 * CommonConfig hides them.
 */
package com.jalnoren.plugin.ninelogo.view

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation

import com.jalnoren.bean.CommonConfig
import com.jalnoren.bean.WeMediaData
import com.jalnoren.plugin.ninelogo.R
import com.jalnoren.plugin.ninelogo.databinding.NineLogoVerticalActivityBinding
import com.jalnoren.plugins.pao.GoogleAdPao
import com.opensource.svgaplayer.SVGAParser
import com.ralbetec.jalnoren.base.proxy.ThreadManager

/**
 * @Description 九宫格及其动画主view
 *
 */
class NineLogoVerticalMainView(context: Context, exitAction: Runnable) : BaseAdWallMainView(context, exitAction),
    View.OnTouchListener {

    /**
     * Null until showLogos inflates the layout; every use is a safe call, so touches or animation
     * ticks before then do nothing.
     */
    private var viewBinding: NineLogoVerticalActivityBinding? = null

    /**
     * Slot i holds the view bound to logos[i]. Slots stay null when there are fewer than nine
     * logos or a view lookup fails.
     */
    private val logoViews = arrayOfNulls<LogoTagView>(logoCount)

    /**
     * The Handler is created with the looper of the thread that builds the view. Returning false
     * lets the Handler's own handleMessage run after this callback.
     */
    private var handler: Handler? = Handler { msg ->
        if (msg.what == MSG_ANIMATE) {
            startLogoAnimation()
        }
        false
    }

    /**
     * 开始执行缩放动画
     */
    private fun startLogoAnimation() {
        // Each run starts one pulse and queues the next 3600 ms later, so the loop keeps itself
        // going until onDetachedFromWindow clears the queue.
        val playButtonAnimation = AnimationSet(true)

        val scaleAnims = getScaleAnimation()
        for (anim in scaleAnims) {
            playButtonAnimation.addAnimation(anim)
        }
        viewBinding?.playButton?.startAnimation(playButtonAnimation)
        handler?.sendEmptyMessageDelayed(MSG_ANIMATE, ANIMATION_DELAY_MS)
    }

    /**
     * 设置缩放动画
     * @return 动画列表
     */
    private fun getScaleAnimation(): List<Animation> {
        // The offsets chain one after another: one runs 0–150 ms, two 150–392, three 392–542 and
        // four 542–600, all scaling about the centre. In the set the scales multiply: 0.7 × 1.69 ×
        // 0.75 × 1.13 ≈ 1.0, so the button ends near its normal size.
        val scaleAnims = ArrayList<Animation>()

        val one = ScaleAnimation(
            1f,
            0.7f,
            1f,
            0.7f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        one.duration = 150
        one.fillAfter = true
        one.startOffset = 0

        var duration = one.startOffset + one.duration

        val two = ScaleAnimation(
            1f,
            1.69f,
            1f,
            1.69f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        two.duration = 242
        two.fillAfter = true
        two.startOffset = duration

        duration += two.duration

        val three = ScaleAnimation(
            1f,
            0.75f,
            1f,
            0.75f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        three.duration = 150
        three.fillAfter = true
        three.startOffset = duration

        duration += three.duration

        val four = ScaleAnimation(
            1f,
            1.13f,
            1f,
            1.13f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        four.duration = 58
        four.fillAfter = true
        four.startOffset = duration

        scaleAnims.add(one)
        scaleAnims.add(two)
        scaleAnims.add(three)
        scaleAnims.add(four)

        return scaleAnims
    }

    override fun onDetachedFromWindow() {
        // Clearing every pending message breaks the self-rescheduling pulse loop; otherwise ticks
        // would keep animating a detached view.
        handler?.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    /**
     * Returning true consumes the whole gesture, so the matching ACTION_UP reaches this method and
     * the click is decided there.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            view.scaleX = 1.1f
            view.scaleY = 1.1f
            if (view.id != R.id.nine_logo_play_btn) {
                viewBinding?.playButton?.clearAnimation()
            }
            playHitSound()
        } else if (event.action == MotionEvent.ACTION_UP) {
            view.scaleX = 1.0f
            view.scaleY = 1.0f
            onPlayButtonClicked(view)
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            // Cancel only restores the scale and never dismisses.
            view.scaleX = 1.0f
            view.scaleY = 1.0f
            if (view.id != R.id.nine_logo_play_btn) {
                startLogoAnimation()
            }
        }
        return true
    }

    /**
     * 显示Logo
     *
     * @param logos Logo列表
     */
    override fun showLogos(logos: List<WeMediaData>) {

        // Each call inflates and adds a fresh layout and points viewBinding at it.
        val binding = NineLogoVerticalActivityBinding.inflate(LayoutInflater.from(context))

        viewBinding = binding

        this@NineLogoVerticalMainView.addView(binding.root)
        //点击监听
        binding.playButton.setOnTouchListener(this)
        //我们能接受的最大个数
        val count = if (logos.size > logoCount) logoCount else logos.size
        for (i in 0 until count) {
            //图标控件
            val logo = resources.getIdentifier(
                "nine_logo_icon" + (i + 1),
                "id",
                context.packageName
            )
            val logoView = findViewById<LogoTagView>(logo)
            if (logoView == null) {
                continue
            }
            //设置图标，初始化数据
            logoView.tag = logos[i]
            logoView.bind(presenter, logos[i], i)
            logoViews[i] = logoView
        }
        //第三方插件支持
        ThreadManager.run { GoogleAdPao.showNineLogoRecommend(logos) }
        // The first pulse comes 3600 ms after the logos are shown, not at once.
        handler?.sendEmptyMessageDelayed(MSG_ANIMATE, ANIMATION_DELAY_MS)


        val ct = CommonConfig.get().wallViewHideSvga

        // When wallViewHideSvga is true, neither bird nor qiqi animation is decoded.
        if (!ct) {
            // 鸟
            SVGAParser(context).decodeFromAssets("svga/ninelogo_bird_bones.svga", BirdSvgaCallback(binding))
            // 奇奇
            SVGAParser(context).decodeFromAssets("svga/ninelogo_qiqi_bones.svga", QiqiSvgaCallback(binding))
        }
    }

    /**
     * 按钮点击回调
     *
     * @param view 视图
     */
    private fun onPlayButtonClicked(view: View) {
        // Only a release on the play button closes the wall.
        if (view.id == R.id.nine_logo_play_btn) {
            dismiss()
        }
    }

    companion object {

        /**
         * 缩放动画的循环间隔
         */
        private const val ANIMATION_DELAY_MS = 3600L
        /**
         * Also sizes logoViews, so it caps how many logos can be bound.
         */
        private const val logoCount = 9
        private const val MSG_ANIMATE = 1
    }
}
