/*
 * Shows a preloaded ad image with an optional tip and a seconds countdown, then reports the end
 * through CountdownFinishListener. start() sets countdownSeconds and creates a
 * PrepareCountdownTask. That task is a Handler that runs itself at once and then every TICK_MS,
 * reading and decrementing the layout's countdownSeconds and paused fields through a weak
 * reference. When the count has reached zero the task calls finishCountdown(), which notifies the
 * listener and removes the pending ticks. setPause() holds the count, but the ticks keep firing.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.utils.BitmapUtil;

import java.lang.ref.WeakReference;

/**
 * 预载广告 Layout
 */
public class AdPrepareLayout extends RelativeLayout {
    private static final int TICK_MS = 1000;
    private ImageView adImageView;
    private TextView adTipText;
    private TextView timeText;
    private final int defaultSeconds = 5;
    /**
     * Seconds still to show; it drops by one on each unpaused tick and ends at -1 after the
     * finishing tick.
     */
    private int countdownSeconds;
    private boolean paused;
    private PrepareCountdownTask countdownTask;
    private CountdownFinishListener finishListener;

    public interface CountdownFinishListener {
        void onFinished();
    }

    public AdPrepareLayout(Context context) {
        super(context);
        initView();
    }


    /**
     * 设置暂停
     */
    public void setPause(boolean isPause) {
        paused = isPause;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_pre_ad, this, true);
        adImageView = (ImageView) findViewById(R.id.rl_ad_pre_img);
        adTipText = (TextView) findViewById(R.id.tv_ad_pre_adtip);
        timeText = (TextView) findViewById(R.id.tv_ad_pre_time);
    }

    /**
     * 加载图片
     */
    public void loadImage(String path) {
        Bitmap bitmap = BitmapUtil.getBitmapFromPath(path);
        adImageView.setImageBitmap(bitmap);
    }

    /**
     * 显示广告提示文本
     */
    public void setAdTipVisible(boolean isVisible) {
        adTipText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    // 开始
    public void start(String duration, CountdownFinishListener finishListener) {
        this.finishListener = finishListener;

        // An empty or "0" duration falls back to defaultSeconds (5); any other text goes to
        // Integer.parseInt, so a non-numeric value throws NumberFormatException before any task is
        // started.
        if (TextUtils.isEmpty(duration) || "0".equals(duration)) {
            this.countdownSeconds = defaultSeconds;
        } else {
            this.countdownSeconds = Integer.parseInt(duration);
        }

        // A fresh task is made on every start. A task from an earlier start that was never stopped
        // is stopped here first.
        if (countdownTask != null) {
            countdownTask.stop();
        }
        countdownTask = new PrepareCountdownTask();
        countdownTask.bind(this);
        countdownTask.start();
    }

    /**
     * 结束
     */
    public void finishCountdown() {
        if (finishListener != null) {
            finishListener.onFinished();
        }
        // Expects start() to have run, since countdownTask is dereferenced here; stopping also
        // removes the tick the task posted just before calling this.
        countdownTask.stop();
        countdownTask = null;
    }

    public AdPrepareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void updateTimeText(int seconds) {
        timeText.setText("倒计时 : " + seconds + "s");
    }

    public AdPrepareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Built with the default Handler constructor on the thread that calls start(), so that thread
     * needs a Looper, and every tick runs on it.
     */
    private static class PrepareCountdownTask extends Handler implements Runnable {
        private WeakReference<AdPrepareLayout> layoutRef;

        public void bind(AdPrepareLayout layout) {
            this.layoutRef = new WeakReference<AdPrepareLayout>(layout);
        }

        public void stop() {
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            try {
                // Once the layout has been collected the tick returns without reposting, which
                // ends the loop.
                if (layoutRef.get() == null) {
                    return;
                }
                // Reposted before the pause check, so a paused countdown keeps polling and resumes
                // within one tick of setPause(false).
                postDelayed(this, TICK_MS);
                if (layoutRef.get().paused) {
                    return;
                }
                // Example with duration "3": the ticks show 3, 2 and 1, then the fourth tick,
                // about three seconds after start, finds 0, finishes, still shows 0 and leaves the
                // count at -1.
                if (layoutRef.get().countdownSeconds <= 0) {
                    layoutRef.get().finishCountdown();
                }
                layoutRef.get().updateTimeText(layoutRef.get().countdownSeconds);
                layoutRef.get().countdownSeconds--;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void start() {
            stop();
            post(this);
        }
    }


}
