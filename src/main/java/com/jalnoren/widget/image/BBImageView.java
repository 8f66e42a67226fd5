/*
 * A plain ImageView subclass offering the code constructor and the inflation constructor, with no
 * drawing or state of its own.
 */
package com.jalnoren.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's image view.
 */
public class BBImageView extends ImageView {

    public BBImageView(Context context) {
        super(context);
    }

    public BBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
