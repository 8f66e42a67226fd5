// Stand-in for the magina autolayout library's AutoEditText, which no registry here serves:
// an EditText; the text size and paddings that its XML gives in px are design units (see AutoLayout).
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.superdo.magina.autolayout.AutoLayout;

public class AutoEditText extends EditText {

    public AutoEditText(Context context) {
        super(context);
    }

    public AutoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoLayout.scaleView(this, attrs);
    }

    public AutoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoLayout.scaleView(this, attrs);
    }
}
