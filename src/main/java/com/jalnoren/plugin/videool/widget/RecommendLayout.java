/*
 * App recommendation badge: it shows an app icon loaded from a local file and an optional tag
 * image, and shifts its container right by the display notch size. It can also pulse the icon
 * every ten seconds. The pulse is a self-reposting Runnable on this view's message queue:
 * startPulse queues it, and stopPulse or cancelPulse removes every pending copy.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.managers.BBImageLoader;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.utils.NotchScreenUtil;

public class RecommendLayout extends RelativeLayout {
    // 推荐布局
    private RelativeLayout recommendContainer;
    // 应用背景
    private ImageView backgroundView;
    // 应用图标
    private ImageView appIconView;
    // 应用标志
    private ImageView appTagView;

    public RecommendLayout(Context context) {
        super(context);
        initView();
    }

    /**
     * Each run scales the icon up 5% around its bottom centre, 100 ms per pass, three passes in
     * all (one plus two repeats), then queues itself again ten seconds later.
     */
    private Runnable pulseTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (appIconView != null) {
                    ScaleAnimation anim = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                    anim.setDuration(100);
                    anim.setRepeatCount(2);
                    appIconView.startAnimation(anim);
                }
                // The repost sits inside the try, so an exception thrown before it ends the pulse
                // loop.
                postDelayed(this, 10 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void startPulse() {
        // Each call starts another chain, and removeCallbacks in cancelPulse removes all of them.
        post(pulseTask);
    }

    public void stopPulse() {
        cancelPulse();
    }

    public void cancelPulse() {
        removeCallbacks(pulseTask);
    }

    public void setRecommendClick(OnClickListener recommendClickListener) {
        if (appIconView != null) {
            appIconView.setOnClickListener(recommendClickListener);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recommend, this, true);
        recommendContainer = (RelativeLayout) findViewById(R.id.rel_video_recommend);
        backgroundView = (ImageView) findViewById(R.id.iv_recommend_bg);
        appIconView = (ImageView) findViewById(R.id.iv_video_recommend_app);
        appTagView = (ImageView) findViewById(R.id.iv_video_recommend_app_tag);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                recommendContainer.getLayoutParams();
        // The notch size is added to the existing left margin, for example 16 + 80 = 96; a
        // negative sum is clamped to 0.
        int left = layoutParams.leftMargin + NotchScreenUtil.getNotchSize(getContext());
        layoutParams.setMargins(left > 0 ? left : 0,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                layoutParams.bottomMargin);
        recommendContainer.setLayoutParams(layoutParams);
    }

    public void loadAppIcon(String iconPath) {
        BBImageLoader.loadImage(appIconView, "file://" + iconPath);
        recommendContainer.setVisibility(VISIBLE);
    }

    public void setTagImage(int resId) {
        // 0 is never a valid resource id, so passing it leaves the current tag image unchanged.
        if (resId != 0) {
            appTagView.setImageResource(resId);
        }
    }

    public RecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecommendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
