/*
 * Converts dp to whole pixels for the context's screen.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;

/** Screen units. */
public class ScreenUtil {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
