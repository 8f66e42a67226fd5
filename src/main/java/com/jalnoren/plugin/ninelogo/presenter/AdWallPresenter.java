/*
 * Contract between the wall view and its data: load the logos, then handle item clicks.
 */
package com.jalnoren.plugin.ninelogo.presenter;

import android.content.Context;

import com.jalnoren.bean.WeMediaData;

/**
 * 九宫格推广墙的数据与点击
 */
public interface AdWallPresenter {

    void initData();

    void onItemClick(Context context, WeMediaData data, int position);
}
