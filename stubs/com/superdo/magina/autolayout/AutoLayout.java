// Stand-in for the magina autolayout library (com.superdo.magina.autolayout), which no registry
// here serves: screens are designed on a 1920 x 1080 canvas; one design unit is the long screen
// side over 1920 pixels.
package com.superdo.magina.autolayout;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoLayout {

    static final float DESIGN_LONG_SIDE = 1920f;

    /** Pixels of one design unit. */
    public static float getUnitSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels) / DESIGN_LONG_SIDE;
    }

    public static int getPhoneWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
