/*
 * Three player screen states: buffering, playing, and an error carrying its message; each toString
 * gives the state's name, and the error's also gives the message.
 */
package com.jalnoren.plugin.videool.manager

/**
 * 播放器界面状态
 */
sealed class PlayerState {
    class BufferingState : PlayerState() {
        override fun toString() = "BufferingState"
    }

    class PlayingState : PlayerState() {
        override fun toString() = "PlayingState"
    }

    class ErrorState(val msg: String) : PlayerState() {
        override fun toString() = "ErrorState($msg)"
    }
}
