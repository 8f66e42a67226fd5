// Stand-in for the magina autolayout library's AutoEditText, which no registry here serves: a plain
// EditText (sizes in the layouts are given in dp).
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AutoEditText extends EditText {

    public AutoEditText(Context context) {
        super(context);
    }

    public AutoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
