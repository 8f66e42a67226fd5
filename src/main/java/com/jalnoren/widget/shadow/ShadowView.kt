/*
 * Draws a filled rounded panel with an optional offset, blurred shadow beneath it. The constructor
 * reads the five attributes into a ShadowUiData through its Config builder. Each onDraw gives that
 * data the current size, paints the outer shadow path first and then the panel's clip path on top,
 * using one shared Paint.
 */
package com.jalnoren.widget.shadow

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.jalnoren.R

/**
 * A rounded panel with a shadow under it, drawn from [ShadowUiData]. Attributes: shadowViewColor,
 * shadowViewRound, shadowViewShadowColor, shadowViewShadowY, shadowViewShadowBlur.
 */
class ShadowView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val uiData: ShadowUiData

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShadowView)
        // The blur is kept in a local so the layer type can be chosen after the TypedArray is
        // recycled.
        val blur = a.getDimension(R.styleable.ShadowView_shadowViewShadowBlur, 0f)
        uiData = ShadowUiData.Config()
            .setColor(a.getColor(R.styleable.ShadowView_shadowViewColor, 0))
            .setRound(ShadowUiData.Round(all = a.getDimension(R.styleable.ShadowView_shadowViewRound, 0f)))
            .setShadow(
                outerShadow = ShadowUiData.Shadow(
                    y = a.getDimension(R.styleable.ShadowView_shadowViewShadowY, 0f),
                    blur = blur,
                    color = a.getColor(R.styleable.ShadowView_shadowViewShadowColor, 0)
                )
            ).uiData
        // The TypedArray must be recycled after its last read; every value was copied out above.
        a.recycle()
        // Before API 28, hardware acceleration does not draw BlurMaskFilter, so any blur above 0
        // moves the view to a software layer. With no blur the view stays hardware-drawn.
        if (blur > 0) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The size is passed on every draw, so the paths follow a resize without a layout
        // callback.
        uiData.setCanvasSize(width.toFloat(), height.toFloat())
        uiData.outerShadow?.let { shadow ->
            paint.color = shadow.color
            paint.maskFilter = if (shadow.blur > 0) BlurMaskFilter(shadow.blur, BlurMaskFilter.Blur.NORMAL) else null
            uiData.getOuterShadowPath()?.let { canvas.drawPath(it, paint) }
        }
        // The mask filter is cleared so the panel itself stays sharp, and its own color replaces
        // the shadow color.
        paint.maskFilter = null
        paint.color = uiData.color
        canvas.drawPath(uiData.getClipPath(), paint)
    }
}
