/*
 * Draws the text twice. The layout is first drawn with a stroked, translucent black paint at the
 * place TextView puts its text, then the normal onDraw fills the letters over it, so only the
 * outer part of the outline shows.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;

import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * A text view whose letters have a dark outline, drawn under the text.
 */
public class AutoStrokeTextView extends AutoTextView {
    private static final float STROKE_DP = 2f;
    private static final int STROKE_COLOR = 0x99000000;

    public AutoStrokeTextView(Context context) {
        this(context, null);
    }

    public AutoStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            Paint paint = getPaint();
            // space is the height left inside the extended paddings. With height 100, paddings 10
            // and 10 and a layout of 40, space is 40. Center gravity gives top = 10 + 20 = 30,
            // bottom gravity gives 50, and any other gravity gives 10.
            int space = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom() - layout.getHeight();
            int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int top = getExtendedPaddingTop() + (gravity == Gravity.BOTTOM ? space : gravity == Gravity.CENTER_VERTICAL ? space / 2 : 0);
            canvas.save();
            canvas.translate(getCompoundPaddingLeft() + getScrollX(), top);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is 2dp wide, so 4px at density 2.
            paint.setStrokeWidth(STROKE_DP * getResources().getDisplayMetrics().density);
            paint.setColor(STROKE_COLOR);
            layout.draw(canvas);
            canvas.restore();
            // The fill style is put back so that super.onDraw draws solid letters over the
            // outline.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
