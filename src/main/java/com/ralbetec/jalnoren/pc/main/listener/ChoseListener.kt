/*
 * Result of a two-button dialog; ExitDialog calls confirm or cancel once per button tap.
 */
package com.ralbetec.jalnoren.pc.main.listener

/**
 * 弹窗选择结果
 */
interface ChoseListener {
    fun confirm()
    fun cancel()
}
