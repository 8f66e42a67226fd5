// Stand-in for the magina autolayout library (com.superdo.magina.autolayout), which no registry
// here serves: screens are designed on a 1920 x 1080 canvas; one design unit is the long screen
// side over 1920 pixels. Layout XML inside the Auto* widgets gives design units as "px" (sizes,
// margins, paddings, text sizes); the widgets set them in screen pixels. dp and sp stay as they are.
package com.superdo.magina.autolayout;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoLayout {

    static final float DESIGN_LONG_SIDE = 1920f;

    /** Pixels of one design unit. */
    public static float getUnitSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels) / DESIGN_LONG_SIDE;
    }

    public static int getPhoneWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    // sorted attribute ids, as obtainStyledAttributes needs them
    private static final int[] PARAMS_ATTRS = {android.R.attr.layout_width, android.R.attr.layout_height,
            android.R.attr.layout_margin, android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom};
    private static final int[] VIEW_ATTRS = {android.R.attr.textSize, android.R.attr.padding,
            android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight,
            android.R.attr.paddingBottom};

    /** Sets the child's size and margins that the XML gives in design units. */
    public static void scaleParams(Context context, AttributeSet attrs, ViewGroup.LayoutParams params) {
        TypedArray a = context.obtainStyledAttributes(attrs, PARAMS_ATTRS);
        params.width = px(a, 0, params.width);
        params.height = px(a, 1, params.height);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
            int all = px(a, 2, -1);
            if (all >= 0) {
                m.setMargins(all, all, all, all);
            }
            m.setMargins(px(a, 3, m.leftMargin), px(a, 4, m.topMargin), px(a, 5, m.rightMargin), px(a, 6, m.bottomMargin));
        }
        a.recycle();
    }

    /** Sets the view's paddings and text size that the XML gives in design units. */
    public static void scaleView(View view, AttributeSet attrs) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, VIEW_ATTRS);
        if (view instanceof TextView) {
            int size = px(a, 0, -1);
            if (size > 0) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        int all = px(a, 1, -1);
        if (all >= 0) {
            view.setPadding(all, all, all, all);
        }
        view.setPadding(px(a, 2, view.getPaddingLeft()), px(a, 3, view.getPaddingTop()),
                px(a, 4, view.getPaddingRight()), px(a, 5, view.getPaddingBottom()));
        a.recycle();
    }

    /** The attribute in screen pixels when the XML gives it in px (design units), else the default. */
    private static int px(TypedArray a, int index, int def) {
        TypedValue value = a.peekValue(index);
        if (value == null || value.type != TypedValue.TYPE_DIMENSION || value.getComplexUnit() != TypedValue.COMPLEX_UNIT_PX) {
            return def;
        }
        return Math.round(TypedValue.complexToFloat(value.data) * getUnitSize());
    }
}
