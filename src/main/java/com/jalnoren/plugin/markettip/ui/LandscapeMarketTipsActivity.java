/*
 * Landscape guide page that highlights the button with a fading mask and a shrinking, pulsing
 * cutout, fades in an SVGA hint over it, and then closes itself. The base class calls setupLayout
 * once the background is measured. setupLayout sizes the title, then defers to a post on
 * buttonLayout, so anchoring the mask, offsetting the SVGA and starting the animation all read the
 * button's laid-out size. The page closes through finishAndReport on a button tap, a back press or
 * the delayed auto-close. onDestroy cancels the set and removes the pending close.
 */
package com.jalnoren.plugin.markettip.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;

import com.jalnoren.plugin.markettip.databinding.MarketTipsLayoutLandscapeBinding;
import com.jalnoren.utils.ClickUtils;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * Description: 横屏的引导拉好评
 */
public class LandscapeMarketTipsActivity extends MarketTipsActivity<MarketTipsLayoutLandscapeBinding> {

    //参考稿的高度
    private static final float REFERENCE_HEIGHT = 2339.0f;
    //标题的起始位置距离顶部的距离
    private static final float TOP_OFFSET = 272.0f;
    //标题内容最宽的宽度
    private static final float CONTENT_WIDTH = 423.0f;

    /**
     * Opens this page from the current activity without extras; the base class's launch is the
     * route that fills in the extras initView checks.
     */
    public static void start () {
        Intent intent = new Intent(BBHelper.getCurActivity(), LandscapeMarketTipsActivity.class);
        BBHelper.getCurActivity().startActivity(intent);
    }

    //动画
    private AnimatorSet animatorSet;
    // The auto-close posted when the animation ends; removed at destroy.
    private Runnable closeTask;

    /**
     * Runs four animators in parallel but staggered: the mask fades in over 200–400 ms, the cutout
     * shrinks from max to min radius over 200–450 ms, the pulse goes min→mid→min over 450–650 ms,
     * and the SVGA fades in over 350–500 ms. The set ends with the pulse at 650 ms, so the
     * auto-close fires about 3150 ms after start.
     */
    private void playEntranceAnimation() {
        binding.maskView.setAlpha(0);
        animatorSet = new AnimatorSet();

        //蒙层渐变动画
        ObjectAnimator maskViewAlphaAnimator = ObjectAnimator.ofFloat(binding.maskView, "alpha", 0, 0.72f);
        maskViewAlphaAnimator.setDuration(200);
        maskViewAlphaAnimator.setStartDelay(200);

        //镂空动画
        float maxRadius = binding.maskView.getMaxRadius();
        float minRadius = binding.maskView.getMinRadius();
        float midRadius = binding.maskView.getMidRadius();
        ValueAnimator radiusAnimator = ValueAnimator.ofFloat(maxRadius, minRadius);
        radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate (ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                binding.maskView.setRadius(value);
            }
        });
        radiusAnimator.setDuration(250);
        radiusAnimator.setStartDelay(200);


        ValueAnimator pulseAnimator = ValueAnimator.ofFloat(minRadius, midRadius, minRadius);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate (ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                binding.maskView.setRadius(value);
            }
        });
        pulseAnimator.setDuration(200);
        // The pulse starts at 450 ms (200 + 250), exactly when the shrink ends, so the two radius
        // animators write the radius one after the other, never at the same time.
        pulseAnimator.setStartDelay(200 + 250);

        //svga动画
        binding.svgaImage.setAlpha(0);
        ObjectAnimator imageViewAnimator = ObjectAnimator.ofFloat(binding.svgaImage, "alpha", 0, 1);
        imageViewAnimator.setStartDelay(350);
        imageViewAnimator.setDuration(150);
        imageViewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd (Animator animation) {
                super.onAnimationEnd(animation);
                // SVGA playback begins only once the image is fully visible, at 500 ms.
                binding.svgaImage.startAnimation();
            }
        });

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd (Animator animation) {
                super.onAnimationEnd(animation);
                // A cancel also ends the set; a closing page has reported already.
                if (isFinishing()) {
                    return;
                }
                //动画结束，2.5s后关闭页面
                closeTask = new Runnable() {
                    @Override
                    public void run () {
                        finishAndReport();
                        finish();
                    }
                };
                HandlerUtil.postTaskDelay(closeTask, 2500);
            }
        });

        animatorSet.playTogether(maskViewAlphaAnimator, imageViewAnimator, radiusAnimator, pulseAnimator);
        animatorSet.start();
    }

    /**
     * Shifts the SVGA image by half the button width minus 46 layout units. For example, a unit
     * size of 2 and a 400 px button give an image width of 92 and a translation of 200 − 92 = 108.
     * The button must already be laid out; otherwise its width reads 0 and the shift comes out
     * negative.
     */
    private void offsetToCenter () {
        //Svga 图片宽度
        float svgaWidth = 46 * AutoLayout.getUnitSize();
        float buttonWidth = binding.buttonLayout.getWidth();
        float centerX = buttonWidth / 2;
        float x = centerX - svgaWidth;
        binding.svgaImage.setTranslationX(x);
    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();
        if (animatorSet != null) {
            // Cancelling after super means the activity is already finishing when the set's end
            // listener fires, so it posts no auto-close.
            animatorSet.cancel();
        }
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        try {
            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet = null;
            }
            // Removes an auto-close that was posted but has not run yet, so it cannot fire after
            // destroy.
            HandlerUtil.removeTask(closeTask);
            // binding is null if initView closed the page before setupLayout ran; the exception
            // this throws is caught below.
            binding.svgaImage.stopAnimation(true);
            binding.svgaImage.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setupLayout (View view, int width) {
        float unitSize = AutoLayout.getUnitSize();
        animatorSet = new AnimatorSet();
        // Scales the design values by the view width over the reference size. For example, a width
        // of 1170 gives a factor of about 0.5002, a top offset of about 136 and a content width of
        // about 211.6 px, which are then converted to layout units.
        float factor = width / REFERENCE_HEIGHT;
        float topOffset = TOP_OFFSET * factor;
        float contentWidth = CONTENT_WIDTH * factor;
        binding = MarketTipsLayoutLandscapeBinding.bind(view);
        // A unit size of 0 would divide by zero and give infinite sizes, so in that case the title
        // keeps its original layout.
        if (unitSize != 0) {
            LayoutUtil.adapterView4RL(binding.appNameText, 0, 0, contentWidth / unitSize, topOffset / unitSize, 0, 0);
        }
        // Posted so that buttonLayout has its measured size before the mask anchors to it and the
        // SVGA offset is computed.
        binding.buttonLayout.post(new Runnable() {
            @Override
            public void run () {
                binding.maskView.anchorTo(binding.buttonLayout);
                offsetToCenter();
                playEntranceAnimation();
            }
        });

        binding.buttonLayout.setOnClickListener(v -> {
            // Taps in quick succession are dropped. A tap closes with backPressed still false, so
            // the base also posts MARKET_TIPS_EVENT.
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            finishAndReport();
            finish();
        });
    }

    @Override
    boolean isPortrait () {
        // Makes the base class choose the landscape background and stub.
        return false;
    }
}
