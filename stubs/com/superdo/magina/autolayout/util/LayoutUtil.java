// Stand-in for the magina autolayout library's LayoutUtil, which no registry here serves: sizes,
// margins and paddings given in design units (see AutoLayout) are set in pixels. A width or height
// of 0 keeps the view's own.
package com.superdo.magina.autolayout.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

public class LayoutUtil {

    public static int float2Int(float value) {
        return Math.round(value);
    }

    public static int unit2Px(float units) {
        return float2Int(units * AutoLayout.getUnitSize());
    }

    public static float getUnitSize(float units) {
        return units * AutoLayout.getUnitSize();
    }

    public static float getUnitSize(int units) {
        return getUnitSize((float) units);
    }

    public static void adapterTextSize(TextView view, float units) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getUnitSize(units));
    }

    public static void setViewPadding(View view, float left, float top, float right, float bottom) {
        view.setPadding(unit2Px(left), unit2Px(top), unit2Px(right), unit2Px(bottom));
    }

    public static void adapterView4RL(View view, float width, float height) {
        adapt(view, width, height, null);
    }

    public static void adapterView4RL(View view, float width, float height, float left, float top, float right, float bottom) {
        adapt(view, width, height, new float[]{left, top, right, bottom});
    }

    public static void adapterView4LL(View view, float width, float height) {
        adapt(view, width, height, null);
    }

    public static void adapterView4LL(View view, float width, float height, float left, float top, float right, float bottom) {
        adapt(view, width, height, new float[]{left, top, right, bottom});
    }

    public static void adapterView4FL(View view, float width, float height, float left, float top, float right, float bottom) {
        adapt(view, width, height, new float[]{left, top, right, bottom});
    }

    private static void adapt(View view, float width, float height, float[] margins) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (width > 0) {
            params.width = unit2Px(width);
        }
        if (height > 0) {
            params.height = unit2Px(height);
        }
        if (margins != null && params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(unit2Px(margins[0]), unit2Px(margins[1]),
                    unit2Px(margins[2]), unit2Px(margins[3]));
        }
        view.setLayoutParams(params);
    }
}
