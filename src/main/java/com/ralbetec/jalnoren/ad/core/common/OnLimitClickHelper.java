/*
 * Wraps a click listener and drops any tap that comes within 500 ms of the last forwarded tap. A
 * dropped tap does not move the window.
 */
package com.ralbetec.jalnoren.ad.core.common;

import android.os.SystemClock;
import android.view.View;

/** Lets one tap through and drops the taps that follow within half a second. */
public class OnLimitClickHelper implements View.OnClickListener {
    private static final long LIMIT_MS = 500;
    private final View.OnClickListener mListener;
    private long mLastClick;

    public OnLimitClickHelper(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot block taps or let them
        // through.
        long now = SystemClock.elapsedRealtime();
        // mLastClick of 0 means no tap yet, which lets the first tap through. Taps at 1000, 1300
        // and 1600 ms forward 1000 and 1600, because 1300 is only 300 ms after 1000.
        if (mLastClick != 0 && now - mLastClick < LIMIT_MS) {
            return;
        }
        mLastClick = now;
        if (mListener != null) {
            mListener.onClick(view);
        }
    }
}
