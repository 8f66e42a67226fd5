/*
 * Draws the interstitial close button entirely in onDraw. The circle and cross are sized from the
 * view's current width and height, so the button scales to whatever size the layout gives it.
 */
package com.jalnoren.plugin.adbase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The interstitial's round close button: a dark circle with a white cross.
 */
class InsertCloseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#99000000") }
    private val crossPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The circle fits the shorter side. A 100×60 view gives radius 30, a stroke of 6 and cross
        // arms reaching 12 from the centre.
        val radius = minOf(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawCircle(cx, cy, radius, circlePaint)
        crossPaint.strokeWidth = radius / 5
        val arm = radius / 2.5f
        canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, crossPaint)
        canvas.drawLine(cx + arm, cy - arm, cx - arm, cy + arm, crossPaint)
    }
}
