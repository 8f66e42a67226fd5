package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * The button of the shop's dialogs: a layout holding the button text, with press feedback.
 */
public class DialogButtonLayout extends AutoRelativeLayout {

    public DialogButtonLayout(Context context) {
        this(context, null);
    }

    public DialogButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        BBAnimatorUtil.setClickScaleAndSound(this);
    }
}
