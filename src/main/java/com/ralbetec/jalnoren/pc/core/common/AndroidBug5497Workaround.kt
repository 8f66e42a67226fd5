/*
 * Keeps the focused input visible when the soft keyboard covers part of the window, by shifting a
 * content FrameLayout up with a negative top margin and an equal bottom margin. assist picks the
 * layout to adjust, stores it and registers a global layout listener. On each layout pass,
 * adjustForKeyboard compares the current visible height with the last one it handled and
 * recomputes the margins only when it changed. clear removes the listener and resets all state, so
 * assist must run before clear has anything to remove.
 */
package com.ralbetec.jalnoren.pc.core.common

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * 解决点击输入框键盘被顶上来的bug
 */
class AndroidBug5497Workaround {
  private var contentView: FrameLayout? = null

  private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

  /**
   * Last visible height that margins were computed for; 0 until the first adjustment and again
   * after clear.
   */
  private var previousVisibleHeight = 0

  /**
   * 计算视图可视高度.
   */
  private fun computeVisibleHeight(): Int {
    val r = Rect()
    contentView?.getGlobalVisibleRect(r)
    // With no stored layout the Rect stays empty, so the result is 0.
    return r.let { it.bottom - it.top }
  }

  private fun adjustForKeyboard(content: FrameLayout?) {
    content ?: return

    val visibleHeight = computeVisibleHeight()
    // requestLayout below triggers another layout pass; this check stops that pass from adjusting
    // again.
    if (visibleHeight == previousVisibleHeight) return

    content.apply {
      val rootViewVisibleHeight = rootView.height

      // height of the root view that is not visible, e.g. covered by the keyboard
      val heightDifference = rootViewVisibleHeight - visibleHeight

      // With no focused view nothing changes and the stored height stays old, so the next layout
      // pass tries again.
      val focus = findFocus() ?: return@apply
      val location = IntArray(2)
      focus.getLocationOnScreen(location)
      when (layoutParams) {
        is FrameLayout.LayoutParams -> {
          (layoutParams as FrameLayout.LayoutParams).apply {
            // Hidden height minus the room below the focused view minus the layout's top; e.g.
            // root 2000, visible 1200, focus at y 1500 with height 100, top 0 gives 800 - 400 - 0
            // = 400.
            val diff =
              heightDifference - (rootViewVisibleHeight - location[1] - focus.height) -
                Rect().also { getGlobalVisibleRect(it) }.top
            if (diff > 0) {
              bottomMargin = diff
              topMargin = -diff
            } else {
              topMargin = 0
              bottomMargin = 0
            }
            // 刷新view
            requestLayout()
            // Only updated once margins were set, which needs FrameLayout.LayoutParams.
            previousVisibleHeight = visibleHeight
          }
        }
      }
    }
  }

  /**
   * view布局改变回调的监听
   */
  private fun onLayoutChanged() {
    adjustForKeyboard(contentView)
  }

  fun assist(view: View) = try {
    var contentView = view
    val contentChild = view
      .findViewById<FrameLayout>(android.R.id.content)
      ?.getChildAt(0)
    // Prefers the first child of android.R.id.content when it is a FrameLayout, otherwise keeps
    // the passed view.
    if (contentChild is FrameLayout) contentView = contentChild
    // clipToOutline exists only from API 21.
    if (Build.VERSION.SDK_INT >= 21) contentView.clipToOutline = false

    // Only a FrameLayout is kept for adjustment, and the listener is registered on it alone.
    if (contentView is FrameLayout) this.contentView = contentView

    val listen =  ViewTreeObserver.OnGlobalLayoutListener { onLayoutChanged() }
    // Kept so clear can remove the same listener instance.
    layoutListener = listen
    if (contentView is FrameLayout) contentView.viewTreeObserver.addOnGlobalLayoutListener(listen) else Unit
  }catch (e: Throwable) {
    e.printStackTrace()
  }

  fun clear() {
    contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    layoutListener = null
    previousVisibleHeight = 0
    contentView = null
  }

}
