package com.ralbetec.jalnoren.eshop.widget.gridview.bean

/**
 * 横向网格: lineCount 行，每项 itemWidth x itemHeight，间距 itemSpace
 */
class GirdViewConfig(val lineCount: Int, val itemSpace: Int, val itemWidth: Int, val itemHeight: Int)
