/*
 * Shows a full-screen rating prompt with five stars and a close button, and reports its lifecycle
 * and choices to the RateDialogManager singleton and to analytics. initView binds views and
 * listeners. Choosing a star fills the stars up to it, locks all stars and plays a staggered
 * scale-in. When the animation set ends, a 200 ms delayed task either thanks the user (one to
 * three stars) or opens RateDialog on the current activity (four or five), then finishes.
 * onDestroy reports a dismiss while rateSubmitted is false.
 */
package com.jalnoren.plugin.rate.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.rate.R;
import com.jalnoren.plugin.rate.manager.RateDialog;
import com.jalnoren.plugin.rate.manager.RateDialogManager;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 引导评价页
 */
public class RateGuideActivity extends BaseAppActivity implements View.OnClickListener{

    // View references
    private RelativeLayout closeButton;
    /**
     * Holds the five star containers in on-screen order, so index i stands for i + 1 stars; both
     * the fill loop and the animation rely on this order.
     */
    private final List<RelativeLayout> stars = new ArrayList<>();

    // State management
    private boolean rateSubmitted = false;

    /**
     * Kept so that a new selection can cancel a set that is still running.
     */
    private AnimatorSet animatorSet; // 星星动画合集

    public static void start(Context context) {
        Intent intent = new Intent(context, RateGuideActivity.class);
        // NEW_TASK lets callers pass an application or other non-activity Context, from which
        // startActivity would otherwise fail.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 绑定界面控件
     */
    private void bindViews() {
        closeButton = findViewById(R.id.rl_rate_btn_close);
        closeButton.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
        closeButton.setOnClickListener(this);
        BBAnimatorUtil.setClickScaleAndSound(closeButton);
        // 星级选择按钮
        RelativeLayout star0 = findViewById(R.id.rl_rate_star0);
        stars.add(star0);
        RelativeLayout star1 = findViewById(R.id.rl_rate_star1);
        stars.add(star1);
        RelativeLayout star2 = findViewById(R.id.rl_rate_star2);
        stars.add(star2);
        RelativeLayout star3 = findViewById(R.id.rl_rate_star3);
        stars.add(star3);
        RelativeLayout star4 = findViewById(R.id.rl_rate_star4);
        stars.add(star4);
        for (int i = 0; i < stars.size(); i++) {
            RelativeLayout star = stars.get(i);
            final int index = i;
            // index is copied per iteration so each listener passes its own 1-based count; for
            // example, the third star (i = 2) reports 3.
            star.setOnClickListener(v -> onStarSelected(index + 1));
            // 只设置点击音效
            BBAnimatorUtil.setClickSound(star);
        }
        // 越南语重新适配
        if(TextUtils.equals(LanguageUtil.getLanguage(), "vi")){
            TextView titleText = findViewById(R.id.tv_rate_title);
            // Only Vietnamese gets this resize of the title; other languages keep the layout's own
            // text size.
            LayoutUtil.adapterTextSize(titleText, 54);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected View initContentView() {
        // Inflates with no parent; views are then looked up by id in bindViews, which initView
        // calls after super.initView.
        return View.inflate(this, R.layout.layout_magic_view_foreign_rate_guide, null);
    }

    @Override
    protected void initView() {
        super.initView();
        bindViews();
    }

    @Override
    public void onBackPressed() {
        // Records the back key before super.onBackPressed closes the screen.
        RateDialogManager.getInstance().recordEvent("3", "onBackPressed");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps on the same view are dropped; only the close button is handled here,
        // because stars have their own lambda listeners.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        if(v == closeButton){
            // 关闭弹窗
            RateDialogManager.getInstance().onClose();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalysisManager.recordEvent("4b618b58-abe0-4679-b09d-738ab6d3877e");

        // Tells the manager the prompt is on screen; onClose, onStarClick and onDismiss report
        // what happens next.
        RateDialogManager.getInstance().onShow();
    }

    @Override
    protected void onDestroy() {
        // onDismiss is reported here only while rateSubmitted is false.
        if (!rateSubmitted) {
            RateDialogManager.getInstance().onDismiss();
        }
        super.onDestroy();
    }

    /**
     * Empty and with no super call, so the base implementation does not run for this screen.
     */
    @Override
    protected void setScreenRotation() {
    }

    /**
     * star 选中
     */
    private void onStarSelected(int starCount) {
        RateDialogManager.getInstance().onStarClick();
        // 记录分析
        RateDialogManager.getInstance().recordEvent("1", "click_start" + starCount);
        // 更新星星的显示状态
        int starCount1 = stars.size();
        for (int i = 0; i < starCount1; i++) {
            if (i < starCount) {
                // Child index 1 of each star container is toggled. For starCount 3, stars 0 to 2
                // show it and stars 3 and 4 hide it; INVISIBLE keeps their layout space.
                stars.get(i).getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                stars.get(i).getChildAt(1).setVisibility(View.INVISIBLE);
            }
        }
        // 设置不可点击 防止重复点击
        for (RelativeLayout layout : stars) {
            layout.setOnClickListener(null);
        }

        playStarAnimations(starCount, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // With starCount 3, start delays of 0, 120 and 240 ms plus 400 ms each end the set
                // at about 640 ms, and this task runs 200 ms after that.
                UIUtil.postTaskDelay(() -> {
                    // One to three stars shows the toast and finishes; four or five opens the
                    // follow-up dialog.
                    if (starCount <= 3) {// 低分
                        AnalysisManager.recordEvent("015b19c6-cc7b-42f1-922d-1bab518afcc1");
                        ToastUtil.showToastShort(R.string.ate_btn_submit_success);
                        finish();
                    } else {// 高分
                        RateDialog rateDialog = new RateDialog();
                        // The dialog is shown on BBHelper's current activity, and its dismiss
                        // callback reports onDismiss to the manager; the lambda returns null
                        // because its callback type needs a return value.
                        rateDialog.show(BBHelper.getCurActivity(), () -> {
                            RateDialogManager.getInstance().onDismiss();
                            return null;
                        });
                        finish();
                    }
                }, 200);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        // Recorded as soon as the animation starts, before the delayed outcome runs.
        AnalysisManager.recordEvent("3e574c88-76ff-4995-a8b0-e61613edf658", starCount + "星");
    }

    private ObjectAnimator createScaleInAnimator(View target) {
        // 确保从缩放为 0 开始
        resetScale(target);
        // 合并为单个回弹动画
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f), PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
        // The overshoot lets the scale pass 1 briefly before settling, which gives each star a
        // bounce.
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(400);
        return animator;
    }

    private void playStarAnimations(int selectedCount, Animator.AnimatorListener endCallback) {
        // 打断正在执行的动画
        cancelAnimations();

        // Sized to selectedCount because only selected stars get an animator.
        List<Animator> animators = new ArrayList<>(selectedCount);
        for (int i = 0; i < stars.size(); i++) {
            RelativeLayout target = stars.get(i);
            if (i < selectedCount) {
                ObjectAnimator animator = createScaleInAnimator(target);
                // Star i waits i × 120 ms, so the stars pop in one after another from left to
                // right.
                animator.setStartDelay(i * 120L); // 渐次延迟
                animators.add(animator);
            } else {
                // Unselected stars are set to scale 0, so they stay hidden instead of showing at
                // full size.
                resetScale(target);
            }
        }
        // 启动动画
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        // The caller's listener is attached to the whole set, so its onAnimationEnd fires once,
        // after the last staggered star finishes.
        animatorSet.addListener(endCallback);
        animatorSet.start();
    }

    private void cancelAnimations() {
        // Only a running set is cancelled; a finished or missing set needs nothing.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    private void resetScale(View target) {
        // Zero scale on both axes hides the view while keeping its layout space and click area.
        target.setScaleX(0f);
        target.setScaleY(0f);
    }
}
