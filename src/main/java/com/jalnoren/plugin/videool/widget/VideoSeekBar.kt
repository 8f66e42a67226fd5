/*
 * Draws a horizontal seek bar with a rounded background, a filled progress segment and a bitmap
 * thumb. Progress can also be set by touch. init reads the sizes and colors from XML attributes,
 * scaling each size by AutoLayout.getUnitSize(). onLayout then fixes the vertical geometry and the
 * optional gradient, and onDraw maps progress/maxProgress to an x position on every redraw. While
 * a finger is down, the tracking flag makes setProgress ignore outside updates. The listener is
 * told of the new value only when the finger lifts.
 */
package com.jalnoren.plugin.videool.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

import com.jalnoren.plugin.videool.R
import com.superdo.magina.autolayout.AutoLayout

/**
 * 视频进度看播放进度
 */
class VideoSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    //高度
    private var barHeight = 0f

    //进度条渐变开始颜色
    private var gradientStartColor = 0

    //进度条渐变结束颜色
    private var gradientEndColor = 0

    //进度条颜色
    private var progressColor = 0

    //进度条渐变效果
    private var progressGradient: LinearGradient? = null

    //滑块宽度
    private var thumbWidth = 0f

    //圆角
    private var cornerRadius = 0f

    //背景颜色
    private var backgroundColor = 0

    //进度条滑块左右间距
    private var thumbPadding = 0f
    private var thumbBitmap: Bitmap? = null
    /**
     * Kept after decoding so the thumb can be decoded again after a detach has recycled the
     * bitmap.
     */
    private var thumbResId = 0
    private var thumbHeight = 0f
    private var thumbTop = 0f
    private val paint = Paint()
    private val backgroundRect = RectF()
    private val progressRect = RectF()
    private val thumbRect = RectF()
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while true, setProgress does
     * nothing.
     */
    private var tracking = false

    //最大进度
    private var maxProgress: Long = 0

    //当前进度
    private var progress: Long = 0
    private var seekBarListener: OnVideoProgressListener? = null

    init {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        // Without this, onDraw would not be called for this view when it has no drawable.
        setWillNotDraw(false)
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        // With no attributes, every size and color stays 0, so the bar and thumb take no visible
        // space and no thumb is decoded.
        if (attrs == null) {
            return
        }
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoSeekBar)

        // Each size attribute is a plain float multiplied by AutoLayout.getUnitSize(), not a
        // dimension resource.
        barHeight = AutoLayout.getUnitSize() * typedArray.getFloat(R.styleable.VideoSeekBar_vsb_height, 0f)
        cornerRadius = AutoLayout.getUnitSize() * typedArray.getFloat(R.styleable.VideoSeekBar_vsb_round, 0f)
        backgroundColor = typedArray.getColor(R.styleable.VideoSeekBar_vsb_bg_color, 0)

        progressColor= typedArray.getColor(R.styleable.VideoSeekBar_vsb_progress_color, 0)

        gradientStartColor = typedArray.getColor(R.styleable.VideoSeekBar_vsb_progress_gradient_color1, 0)

        gradientEndColor = typedArray.getColor(R.styleable.VideoSeekBar_vsb_progress_gradient_color2, 0)

        thumbWidth = AutoLayout.getUnitSize() * typedArray.getFloat(R.styleable.VideoSeekBar_vsb_thumb_width, 0f)

        thumbHeight = AutoLayout.getUnitSize() * typedArray.getFloat(R.styleable.VideoSeekBar_vsb_thumb_height, 0f)

        thumbPadding = AutoLayout.getUnitSize() * typedArray.getFloat(R.styleable.VideoSeekBar_vsb_thumb_padding, 0f)

        val resId: Int = typedArray.getResourceId(R.styleable.VideoSeekBar_vsb_thumb_res, 0)
        typedArray.recycle()
        thumbResId = resId
        if (resId != 0) {
            thumbBitmap = decodeThumb(context, resId)
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A bitmap decoded in init is reused here; decoding happens only if a detach has cleared
        // it.
        if (thumbBitmap == null && thumbResId != 0) {
            thumbBitmap = decodeThumb(context, thumbResId)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The thumb is decoded again when the view is reattached.
        if (thumbBitmap != null) {
            thumbBitmap?.recycle()
        }
        // Clearing the field makes onDraw skip the thumb until onAttachedToWindow decodes it
        // again.
        thumbBitmap = null
    }

    override fun onDraw(canvas: Canvas) {
        //背景绘制
        paint.color = backgroundColor
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)
        val right: Int
        // The fill spans width - thumbWidth + 2*thumbPadding. For example, with width 300,
        // thumbWidth 20, thumbPadding 5 and progress 50 of 100: right = 0 + 290*50/100 = 145.
        right = if (maxProgress > 0 && progress > 0) {
            (backgroundRect.left + (backgroundRect.width() - thumbWidth + thumbPadding * 2) * progress / maxProgress).toInt()
        } else {
            backgroundRect.left.toInt()
        }
        progressRect.right = right.toFloat()
        // Holds the pixel x where the fill ends, not a percentage. The thumb is placed from this
        // value (145 - 5 = 140 in the example).
        val percent = progressRect.right
        if (progressGradient != null) {
            paint.shader = progressGradient
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint)
            paint.shader = null
        } else {
            paint.color = progressColor
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint)
        }
        //滑块绘制
        thumbRect.offsetTo(percent - thumbPadding, thumbTop)
        if (thumbBitmap != null) {
            canvas.drawBitmap(thumbBitmap!!, null, thumbRect, null)
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Centers the bar vertically; for example, height 100 and barHeight 10 give barTop 45 and
        // barBottom 55.
        val barTop = (this.height - barHeight) / 2
        val barBottom = barTop + barHeight
        backgroundRect.set(0f, barTop, width.toFloat(), barBottom)
        // Starts with zero width; onDraw sets its right edge on every draw.
        progressRect.set(0f, barTop, 0f, barBottom)
        // The gradient is used only when both colors are nonzero; otherwise onDraw fills with
        // progressColor.
        if (gradientStartColor != 0 && gradientEndColor != 0) {
            progressGradient = LinearGradient(
                0f,
                0f,
                0f,
                backgroundRect.height(),
                gradientStartColor,
                gradientEndColor,
                Shader.TileMode.MIRROR
            )
        }
        thumbTop = (height - thumbHeight) / 2
        // The thumb is vertically centered here at x 0; onDraw moves it horizontally with
        // offsetTo.
        thumbRect.set(0f, thumbTop, thumbWidth, thumbTop + thumbHeight)
    }

    /**
     * 点击滚动条寻道
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touch x maps linearly over the whole view width, not the thumb-adjusted span used in
        // drawing. Both ends are clamped.
        var currentProgress = (event.x * maxProgress / width).toLong()
        // For example, with width 300 and maxProgress 1000, a touch at x 150 gives 500, and x -10
        // is clamped to 0.
        if (currentProgress >= maxProgress) {
            currentProgress = maxProgress
        }
        if (currentProgress < 0) {
            currentProgress = 0
        }
        // ACTION_MOVE and other actions only update the displayed progress; only ACTION_UP
        // notifies the listener, with fromUser true.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> tracking = true
            MotionEvent.ACTION_CANCEL -> tracking = false
            MotionEvent.ACTION_UP -> {
                tracking = false
                dispatchProgress(currentProgress, true)
            }
        }
        // Assigned for every action, including ACTION_CANCEL, so the thumb stays where the finger
        // left it.
        progress = currentProgress
        invalidate()
        return true
    }

    fun setMaxProgress(maxProgress: Long) {
        this.maxProgress = maxProgress
    }

    fun setProgress(progress: Long) {
        // Ignoring external updates while tracking keeps playback ticks from pulling the thumb
        // away from the finger.
        if (tracking) {
            return
        }
        this.progress = progress
        invalidate()
    }

    /**
     * 设置监听
     */
    fun setOnSeekBarChangeListener(listener: OnVideoProgressListener?) {
        seekBarListener = listener
    }

    private fun dispatchProgress(progress: Long, fromUser: Boolean) {
        if (seekBarListener != null) {
            seekBarListener!!.onProgressChanged(progress, fromUser)
        }
    }

    private fun decodeThumb(context: Context, resId: Int): Bitmap? {
        val opts = BitmapFactory.Options()
        // RGB_565 stores no alpha, so any transparent pixels in the thumb image are drawn opaque.
        opts.inPreferredConfig = Bitmap.Config.RGB_565
        opts.inPurgeable = true
        opts.inInputShareable = true
        val ins = context.resources.openRawResource(resId)
        // use closes the raw resource stream even if decoding throws.
        return ins.use { BitmapFactory.decodeStream(it, null, opts) }
    }

    /**
     * 进度条拖拽监听接口
     */
    interface OnVideoProgressListener {
        /**
         * 进度条改变的回调
         *
         *
         * @param progress 进度值
         * @param fromUser 是否来自手势操作
         */
        fun onProgressChanged(progress: Long, fromUser: Boolean)
    }
}
