// Stand-in for the magina autolayout library's AutoFrameLayout, which no registry here serves:
// a FrameLayout; sizes, margins and paddings that its XML gives in px are design units (see AutoLayout).
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.superdo.magina.autolayout.AutoLayout;

public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoLayout.scaleView(this, attrs);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoLayout.scaleView(this, attrs);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        FrameLayout.LayoutParams params = super.generateLayoutParams(attrs);
        AutoLayout.scaleParams(getContext(), attrs, params);
        return params;
    }
}
