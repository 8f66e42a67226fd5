/*
 * Hosts an ad view supplied by the caller in adContainer, runs a fixed four-second countdown and
 * calls ThirdFinishListener when it ends. start() resets countdownSeconds and creates a
 * ThirdCountdownTask, a Handler that ticks at once and then every TICK_MS. The task reads paused
 * and countdownSeconds through a weak reference and calls finishCountdown() once the count reaches
 * zero. setPause() holds the count without stopping the ticks.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;

import java.lang.ref.WeakReference;

/**
 * 广告容器，带倒计时
 */
public class AdThirdLayout extends RelativeLayout {
    private static final int TICK_MS = 1000;
    private TextView timeText;
    private final int defaultSeconds = 4;
    private int countdownSeconds;
    private boolean paused;
    private ThirdCountdownTask countdownTask;
    private ThirdFinishListener finishListener;
    private RelativeLayout adContainer;//放置广告容器

    public interface ThirdFinishListener {
        void onFinished();
    }

    public AdThirdLayout(Context context) {
        super(context);
        initView();
    }


    /**
     * 设置暂停/恢复
     */
    public void setPause(boolean isPause) {
        paused = isPause;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_third_ad, this, true);
        adContainer = (RelativeLayout) findViewById(R.id.lay_pre_ad);
        timeText = (TextView) findViewById(R.id.tv_ad_pre_time);
    }

    /**
     * 添加广告内容
     */
    public void addAdView(View view) {
        adContainer.addView(view);
    }

    // 开始
    public void start(ThirdFinishListener finishListener) {
        this.finishListener = finishListener;
        // There is no duration argument, so every start counts down from defaultSeconds (4): the
        // ticks show 4, 3, 2 and 1, and the fifth tick, about four seconds after start, finishes.
        this.countdownSeconds = defaultSeconds;
        if (countdownTask != null) {
            countdownTask.stop();
        }
        countdownTask = new ThirdCountdownTask();
        countdownTask.bind(this);
        countdownTask.start();
    }

    /**
     * 结束
     */
    public void finishCountdown() {
        // Requires a prior start(); the listener runs before the task's pending ticks are removed.
        if (finishListener != null) {
            finishListener.onFinished();
        }
        countdownTask.stop();
        countdownTask = null;
    }

    public void updateTimeText(int seconds) {
        // The time text is made visible on the tick that shows 3, which is the second tick, so
        // while 4 is shown the text keeps the visibility set by the layout resource.
        if (seconds == 3) {
            timeText.setVisibility(VISIBLE);
        }
        timeText.setText("倒计时 : " + seconds + "s");
    }

    public AdThirdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdThirdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Built with the default Handler constructor on the thread that calls start(), which therefore
     * needs a Looper; the ticks run there.
     */
    private static class ThirdCountdownTask extends Handler implements Runnable {
        private WeakReference<AdThirdLayout> layoutRef;

        public void bind(AdThirdLayout layout) {
            this.layoutRef = new WeakReference<AdThirdLayout>(layout);
        }

        public void stop() {
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            try {
                if (layoutRef.get() == null) {
                    return;
                }
                // Posted before the pause check, so polling continues through pauses and exceptions.
                postDelayed(this, TICK_MS);
                if (layoutRef.get().paused) {
                    return;
                }
                // After finishCountdown() this tick still shows 0 and leaves the count at -1.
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
