// Stand-in for the magina autolayout library's AutoRelativeLayout, which no registry here serves:
// a RelativeLayout; sizes, margins and paddings that its XML gives in px are design units (see AutoLayout).
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.superdo.magina.autolayout.AutoLayout;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoLayout.scaleView(this, attrs);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoLayout.scaleView(this, attrs);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        RelativeLayout.LayoutParams params = super.generateLayoutParams(attrs);
        AutoLayout.scaleParams(getContext(), attrs, params);
        return params;
    }
}
