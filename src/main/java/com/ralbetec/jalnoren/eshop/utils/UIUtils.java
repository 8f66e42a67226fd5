/*
 * Sets a view's size in pixels by changing its existing layout params and setting them back, which
 * asks for a new layout.
 */
package com.ralbetec.jalnoren.eshop.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 修改View尺寸
 */
public class UIUtils {

    public static void setViewHeight(View view, int height) {
        // The view must already have layout params.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setViewWidthAndHeight(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
