// Stand-in for the magina autolayout library's AutoLinearLayout, which no registry here serves:
// a LinearLayout; sizes, margins and paddings that its XML gives in px are design units (see AutoLayout).
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.superdo.magina.autolayout.AutoLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoLayout.scaleView(this, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoLayout.scaleView(this, attrs);
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        LinearLayout.LayoutParams params = super.generateLayoutParams(attrs);
        AutoLayout.scaleParams(getContext(), attrs, params);
        return params;
    }
}
