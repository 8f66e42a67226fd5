/*
 * Holds two background image strings, bg and tbBg, both empty by default.
 */
package com.jalnoren.plugin.ninelogo.bean

/**
 * 推广墙背景配置：平板与手机各一张图
 */
class WallBgBean {
    var bg: String = ""
    var tbBg: String = ""
}
