package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * A ConstraintLayout whose XML sizes, margins and paddings given in px are design units, like the
 * other Auto* layouts.
 */
public class AutoConstraintLayout extends ConstraintLayout {

    public AutoConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoLayout.scaleView(this, attrs);
    }

    @Override
    public ConstraintLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        ConstraintLayout.LayoutParams params = super.generateLayoutParams(attrs);
        AutoLayout.scaleParams(getContext(), attrs, params);
        return params;
    }
}
