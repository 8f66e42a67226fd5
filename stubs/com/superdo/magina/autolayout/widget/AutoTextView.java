// Stand-in for the magina autolayout library's AutoTextView, which no registry here serves:
// a TextView; the text size and paddings that its XML gives in px are design units (see AutoLayout).
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

public class AutoTextView extends TextView {

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoLayout.scaleView(this, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoLayout.scaleView(this, attrs);
    }
}
