/*
 * Builds a video control bar with a play/pause button, a BBSeekBar and a "position / duration"
 * text. startProgress() stores the duration and start position and starts a ProgressTimer. Every
 * 200 ms that Handler asks ProgressCallback for the current position, or keeps the stored one when
 * no callback is set, and pushes it to the seek bar and the text. showPauseState() and
 * resetProgress() stop those updates. Changes on the seek bar are forwarded to the same callback.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.utils.TimeUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

public class ControlBarLayout extends RelativeLayout {
    private ImageView playButton;// 播放/暂停按钮
    private TextView timeText;// 播放进度/总时长文本
    private BBSeekBar seekBar;// 进度条
    /**
     * Last known position in ms; each tick overwrites it from the callback when one is set.
     */
    private long positionMs;
    private long durationMs;
    private ProgressCallback progressCallback;// 进度条状态变化回调
    private ProgressTimer progressTimer;// 定时器

    public interface ProgressCallback {
        void onProgressChanged(int progress, boolean fromUser);

        long getCurrentPosition();
    }

    public ControlBarLayout(Context context) {
        super(context);
        initView();
    }

    public void setCallback(ProgressCallback callback) {
        this.progressCallback = callback;
    }

    public void setPlayClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    /**
     * Does nothing before the first startProgress(), because the timer is created there; after
     * that it also halts updates until startProgress() is called again.
     */
    public void resetProgress() {
        if (progressTimer != null) {
            progressTimer.resetDisplay();
        }
    }

    // 点击播放按钮
    public void clickPlay() {
        playButton.performClick();
    }

    public void showPauseState() {
        if (progressTimer != null) {
            progressTimer.stopTimer();
        }
        // While paused the button shows ic_pause; startProgress() switches it back to ic_play.
        playButton.setBackgroundResource(R.mipmap.ic_pause);
    }

    public ControlBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    // 初始化
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_control_bar, this, true);
        playButton = (ImageView) findViewById(R.id.iv_play);
        seekBar = (BBSeekBar) findViewById(R.id.bbsb);
        timeText = (TextView) findViewById(R.id.tv_time);
        // Forwards each BBSeekBar change, with its fromUser flag, to the callback; changes that
        // arrive before setCallback() are dropped.
        seekBar.setOnSeekBarChangeListener(new BBSeekBar.OnSeekProgressListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                if (progressCallback != null) {
                    progressCallback.onProgressChanged(progress, fromUser);
                }
            }
        });
    }

    public ControlBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void startProgress(long durationMs, long positionMs) {
        this.durationMs = durationMs;
        this.positionMs = positionMs;
        // One timer is kept for the layout; creating it first zeroes the bar and the text, and
        // start() then fills them.
        if (progressTimer == null) {
            progressTimer = new ProgressTimer(this);
        }
        progressTimer.start();
        playButton.setBackgroundResource(R.mipmap.ic_play);
    }

    // 定时器
    private static class ProgressTimer extends Handler implements Runnable {
        private WeakReference<ControlBarLayout> layoutRef;
        SimpleDateFormat positionFormat;
        SimpleDateFormat durationFormat;
        private String durationText;

        public ProgressTimer(ControlBarLayout layout) {
            this.layoutRef = new WeakReference<ControlBarLayout>(layout);
            resetDisplay();
        }

        void resetDisplay() {
            stopTimer();
            try {
                layoutRef.get().seekBar.setProgress(0L);
                String reset = formatTime(0) + " / " + formatTime(0);
                layoutRef.get().timeText.setText(reset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void stopTimer() {
            removeCallbacksAndMessages(null);
        }

        void start() {
            stopTimer();
            try {
                long max = layoutRef.get().durationMs;
                // Duration text and seek bar maximum are computed once per start(), so a new
                // duration shows only through the next startProgress().
                durationText = formatTime(max);
                layoutRef.get().seekBar.setMaxProgress(max);
            } catch (Exception e) {
                e.printStackTrace();
            }
            post(this);
        }

        @Override
        public void run() {
            // Rescheduled first, so an exception in the update below is only logged and polling
            // goes on every 200 ms until stopTimer().
            postDelayed(this, 200L);
            try {
                if (layoutRef.get().progressCallback != null) {
                    // 获取播放进度
                    layoutRef.get().positionMs = layoutRef.get().progressCallback.getCurrentPosition();
                }
                // 更新 BBSeekBar 进度
                layoutRef.get().seekBar.setProgress(layoutRef.get().positionMs);
                String text = formatTime(layoutRef.get().positionMs) + " / " + durationText;
                // 更新时间文本
                layoutRef.get().timeText.setText(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private String formatTime(long time) {
            // Milliseconds are truncated to whole seconds before formatting; for example, 125900
            // ms becomes 125.
            return TimeUtil.getMinutes(time / 1000);
        }

    }
}
