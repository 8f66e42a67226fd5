/*
 * Holds the geometry for drawing a rounded content box centered in a larger canvas, with an
 * optional outer and inner shadow around it. Config creates the instance and sets view size,
 * color, shadows, corner radii and the grid flag. setCanvasSize then centers the content and
 * resolves the corner radii. The path getters shift and resize the content rect by each shadow's
 * x, y and expand, then trace it through buildShadowPath, which walks the corners clockwise from
 * the top-left and can bend a side away from its edge.
 */
package com.jalnoren.widget.shadow

import android.graphics.Path
import android.graphics.RectF
import androidx.core.graphics.ColorUtils
import com.superdo.magina.autolayout.util.LayoutUtil
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * ShadowUiData
 * 这个配置 以左上角为圆心
 *
 */
class ShadowUiData private constructor() {

    class Round(
        var leftTop: Float = 0f,
        var rightTop: Float = 0f,
        var rightBottom: Float = 0f,
        var leftBottom: Float = 0f,
        var all: Float = 0f
    ) {
        /**
         * Works in place: each corner still at 0 takes all, then every corner is capped at half
         * the shorter view side. Example: view 100x60, all=40, leftTop=0 gives leftTop 40, then
         * capped to 30.
         */
        fun restore(viewWidth: Float, viewHeight: Float) {
            val maxRound = min(viewWidth, viewHeight) / 2
            leftTop = leftTop.let { if (it == 0f) all else it }
            rightTop = rightTop.let { if (it == 0f) all else it }
            rightBottom = rightBottom.let { if (it == 0f) all else it }
            leftBottom = leftBottom.let { if (it == 0f) all else it }

            leftTop = if (leftTop > maxRound) maxRound else leftTop
            rightTop = if (rightTop > maxRound) maxRound else rightTop
            rightBottom = if (rightBottom > maxRound) maxRound else rightBottom
            leftBottom = if (leftBottom > maxRound) maxRound else leftBottom
        }
    }

    // canvas
    private var canvasSize: Size = Size(0F, 0F)

    // content size
    private var viewSize: Size = Size(0F, 0F)

    var color: Int = 0

    class Shadow(
        val x: Float = 0F,
        val y: Float = 0F,
        val blur: Float = 0F,
        val expand: Float = 0f,
        var color: Int = 0,
        val side: Side = Side()
    ) {
        /**
         * Color and side are not checked, so a shadow with only a color set counts as
         * uninitialized and setShadow drops it.
         */
        val isInit: Boolean
            get() = x != 0f || y != 0f || blur != 0f || expand != 0f

        /**
         * Largest of |x|+|expand|, |y|+|expand| and |blur|. Example: x=4, y=-6, expand=2, blur=5
         * gives max(6, 8)=8, then max(8, 5)=8.
         */
        val radius: Float
            get() = max(
                max(abs(x) + abs(expand), abs(y) + abs(expand)),
                abs(blur)
            )

        /**
         * With ratio 0.8 the result is 20% of this shadow's color and 80% of the argument.
         */
        fun getLightColor(color: Int): Int {
            // 混合这两种颜色生成介于他们之间的新颜色 0.8 代表一部分来自第一颜色...第二颜色
            return ColorUtils.blendARGB(this.color, color, 0.8f)
        }

    }

    /**
     * A false flag makes buildShadowPath route that side through an extra point. For outer paths
     * the point is the rect center, which cuts that side's wedge out. For inner paths it lies half
     * the rect size beyond that edge.
     */
    class Side(
        val left: Boolean = true,
        val top: Boolean = true,
        val right: Boolean = true,
        val bottom: Boolean = true
    )

    class Size(val width: Float, val height: Float)

    /**
     * Stay null unless setShadow received a shadow whose isInit is true; the path getters then
     * return null.
     */
    var outerShadow: Shadow? = null
    var innerShadow: Shadow? = null

    var isShowGrid: Boolean = false
        private set

    private var round: Round = Round()

    /**
     * Defaults come from LayoutUtil.getUnitSize when the object is built; nothing in this class
     * reads them.
     */
    var gridSpaceX: Float = LayoutUtil.getUnitSize(27).toFloat()
    var gridSpaceY: Float = LayoutUtil.getUnitSize(18).toFloat()
    var gridStartX: Float = LayoutUtil.getUnitSize(8).toFloat()
    var gridStartY: Float = LayoutUtil.getUnitSize(13).toFloat()


    private fun viewWidth(): Float { // px
        return viewSize.width
    }

    private fun viewHeight(): Float { // px
        return viewSize.height
    }

    /**
     * Centers the view in the canvas. Example: canvas 200x120, view 160x80 gives offsetX 20 and
     * offsetY 20, so contentRect is (20, 20, 180, 100).
     */
    private fun offsetY() = (canvasSize.height - viewHeight()) / 2
    private fun offsetX() = (canvasSize.width - viewWidth()) / 2
    private fun contentRight() = offsetX() + viewWidth()
    private fun contentBottom() = offsetY() + viewHeight()

    // 外阴影rect
    private fun outerShadowRect(): RectF? {
        // Moved by (x, y) and grown by expand on every side. With the content rect above and x=4,
        // y=6, expand=2 it becomes (22, 24, 186, 108).
        return outerShadow?.let {
            RectF(
                offsetX() + it.x - it.expand,
                offsetY() + it.y - it.expand,
                contentRight() + it.x + it.expand,
                contentBottom() + it.y + it.expand
            )
        }
    }

    // content rect
    private fun contentRect() =
        RectF(offsetX(), offsetY(), contentRight(), contentBottom())

    // inner阴影绘制边界, 上下左右都超出，不能通过直接画入,需要通过border-rect来进行裁切
    private fun viewBoundsRect() = RectF(
        offsetX() - viewWidth(),
        offsetY() - viewHeight(),
        contentRight() + viewWidth(),
        contentBottom() + viewHeight()
    )

    /**
     * Moved by (x, y) but shrunk by expand. With the same numbers it becomes (26, 28, 182, 104).
     */
    private fun innerShadowRect(): RectF? {
        return innerShadow?.let {
            RectF(
                offsetX() + it.x + it.expand,
                offsetY() + it.y + it.expand,
                contentRight() + it.x - it.expand,
                contentBottom() + it.y - it.expand
            )
        }
    }

    // build & get ShadowPath
    fun getClipPath(): Path = buildShadowPath(round, contentRect(), null)

    /**
     * The rounded inner rect is traced clockwise, and a frame reaching one view size past each
     * content edge is added counter-clockwise. Under Path's default winding fill, the area between
     * them is filled and the rounded hole is left empty. hollow=true passes null sides, so no side
     * is bent.
     */
    fun getInnerShadowPath(hollow: Boolean = false): Path? =
        innerShadowRect()?.let {
            // This path uses the inner shadow's own side flags.
            val p = buildShadowPath(round, it,
                if (hollow) null else innerShadow?.side, false)
            p.addRoundRect(
                viewBoundsRect(),
                0F,
                0F,
                Path.Direction.CCW
            ) // 画外框
            p
        }

    /**
     * hollow=true passes null sides, so the full rounded outline is built. Otherwise the outer
     * shadow's own flags decide which sides are cut.
     */
    fun getOuterShadowPath(hollow: Boolean = false): Path? =
        outerShadowRect()?.let {
            buildShadowPath(round, it,
                if (hollow) null
                else outerShadow?.side, true)
        }

    // 构建阴影区域

    /**
     * Build shadow path
     *
     * @param round  view的圆角属性 from view config
     * @param rect  顺时针构造,以左上角为起点, 右上、下、左 最终回到左上角 (F>0)
     * @param side 是否删除  上、下、左、右 (false 删除区域)
     * @param isAntiClockWise 是否逆时针, 默认逆时针
     */
    private fun buildShadowPath(
        round: Round,
        rect: RectF,
        side: Side? = Side(),
        isAntiClockWise: Boolean = true,
    ): Path {
        val path = Path()
        path.reset()

        // 左上开始
        path.moveTo(rect.left, rect.top + round.leftTop)
        // The arc's oval is a 2r square in the corner; starting at 180 degrees and sweeping 90
        // degrees, it ends at (left+r, top). At r=0 the moveTo already sits on the corner, so the
        // edges meet at a sharp angle.
        if (round.leftTop > 0F) // & leftTop
            path.arcTo(
                RectF(
                    rect.left,
                    rect.top,
                    rect.left + round.leftTop * 2,
                    rect.top + round.leftTop * 2
                ),
                180F,
                90F
            )
        // top边中间
        if (side?.top == false) {
            // Example: rect (0, 0, 100, 60). For outer paths (anticlockwise flag true) the point
            // is (50, 30), the center. For inner paths it is (50, -30), above the rect.
            path.lineTo(
                rect.left + rect.width() / 2,
                rect.top +
                        (if (!isAntiClockWise) -rect.height() else rect.height()) / 2
            )
        }

        // right & top
        path.lineTo(rect.right - round.rightTop, rect.top) // top边右边
        if (round.rightTop > 0F) // & rightTop
            path.arcTo(
                RectF(
                    rect.right - round.rightTop * 2,
                    rect.top,
                    rect.right,
                    rect.top + round.rightTop * 2
                ),
                270F,
                90F
            )

        // right边中间
        if (side?.right == false) {
            // Same rect: outer paths go to (50, 30), inner paths to (150, 30), right of the rect.
            path.lineTo(
                rect.right +
                        (if (isAntiClockWise) -rect.width() else rect.width()) / 2,
                rect.top + rect.height() / 2
            )
        }

        // bottom & right
        path.lineTo(rect.right, rect.bottom - round.rightBottom) // right边底部
        if (round.rightBottom > 0F) // & rightBottom
            path.arcTo(
                RectF(
                    rect.right - round.rightBottom * 2,
                    rect.bottom - round.rightBottom * 2,
                    rect.right,
                    rect.bottom
                ),
                0F,
                90F
            )

        // bottom
        if (side?.bottom == false) {
            // Outer paths go to (50, 30), inner paths to (50, 90), below the rect.
            path.lineTo(
                rect.left + rect.width() / 2,
                rect.bottom +
                        (if (isAntiClockWise) -rect.height() else rect.height()) / 2
            )
        }

        // left & bottom
        path.lineTo(rect.left + round.leftBottom, rect.bottom) // 左下
        if (round.leftBottom > 0F) // & leftBottom
            path.arcTo(
                RectF(
                    rect.left,
                    rect.bottom - round.leftBottom * 2,
                    rect.left + round.leftBottom * 2,
                    rect.bottom
                ),
                90F,
                90F
            )
        // left 边中间
        if (side?.left == false) {
            // Outer paths go to (50, 30), inner paths to (-50, 30), left of the rect.
            path.lineTo(
                rect.left +
                        (if (!isAntiClockWise) -rect.width() else rect.width()) / 2,
                rect.top + rect.height() / 2
            )
        }

        // & top left
        path.lineTo(rect.left, rect.top + round.leftTop) // 回到左上
        // The last lineTo returns to the moveTo point, so the outline ends where it began without
        // an explicit close.
        return path
    }

    /**
     * If either view dimension is still 0, the view takes the whole canvas. Corner radii are then
     * filled and clamped against the final view size, so call this before the path getters.
     */
    fun setCanvasSize(width: Float, height: Float) {
        canvasSize = Size(width, height)
        if (viewSize.height == 0F || viewSize.width == 0F) {
            viewSize = canvasSize // 默认是满屏
        }
        round.restore(viewSize.width, viewSize.height)
    }

    /**
     * The only way to create ShadowUiData, since its constructor is private. Each setter returns
     * this Config, so calls chain, and uiData is the built result.
     */
    class Config {
        val uiData = ShadowUiData()

        fun setViewSize(width: Float, height: Float) = apply {
            uiData.viewSize = Size(width, height)
        }

        fun setColor(color: Int) = apply {
            uiData.color = color
        }

        /**
         * Both shadows are replaced on each call, so leaving out an argument clears that shadow.
         */
        fun setShadow(outerShadow: Shadow? = null, innerShadow: Shadow? = null) = apply {
            /**
             * 设置阴影
             * 未初始化的阴影不显示
             */
            uiData.innerShadow =
                if (innerShadow?.isInit == true) {
                    innerShadow
                } else {
                    null
                }
            uiData.outerShadow =
                if (outerShadow?.isInit == true) {
                    outerShadow
                } else {
                    null
                }
        }

        /**
         * The same Round object is kept, so setCanvasSize's restore changes the caller's instance
         * too.
         */
        fun setRound(round: Round) = apply {
            uiData.round = round
        }

        fun isGridShow(show: Boolean) = apply {
            uiData.isShowGrid = show
        }

    }
}
