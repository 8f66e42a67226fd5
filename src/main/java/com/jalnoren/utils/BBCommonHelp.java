package com.jalnoren.utils;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * Layout helpers in design units (see the autolayout library).
 */
public class BBCommonHelp {

    /**
     * Sets the view's size (0 keeps it) and its margins (left, top, right, bottom of the rect),
     * all in design units.
     */
    public static void adapterViewForAutoLayout(View view, float width, float height, RectF margins) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (width > 0) {
            params.width = LayoutUtil.unit2Px(width);
        }
        if (height > 0) {
            params.height = LayoutUtil.unit2Px(height);
        }
        if (margins != null && params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(LayoutUtil.unit2Px(margins.left),
                    LayoutUtil.unit2Px(margins.top), LayoutUtil.unit2Px(margins.right), LayoutUtil.unit2Px(margins.bottom));
        }
        view.setLayoutParams(params);
    }
}
