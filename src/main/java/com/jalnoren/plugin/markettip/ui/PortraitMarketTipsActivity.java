/*
 * Portrait guide page that fades in a mask and an SVGA hint over the button, then closes itself.
 * setupLayout, which the base calls once the background is measured, sizes the title, starts
 * decoding the SVGA from assets, builds and starts the animator set, and wires up the button. The
 * page closes through finishAndReport on a tap, a back press or the delayed auto-close. onDestroy
 * cancels the set, removes the pending close and releases the SVGA view.
 */
package com.jalnoren.plugin.markettip.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;

import com.jalnoren.plugin.markettip.databinding.MarketTipsLayoutPortraitBinding;
import com.jalnoren.utils.ClickUtils;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * Description: 引导好评弹窗的竖屏
 */
public class PortraitMarketTipsActivity extends MarketTipsActivity<MarketTipsLayoutPortraitBinding> {


    //参考稿的位线，用来计算比例
    private static final float REFERENCE_WIDTH = 1080.0f;
    //标题的起始位置距离顶部的距离
    private static final float TOP_OFFSET = 258.0f;
    //标题内容最宽的宽度
    private static final float CONTENT_WIDTH = 337.0f;

    /**
     * Opens this page without extras; the base class's launch is the route that supplies the
     * extras initView reads.
     */
    public static void start () {
        Intent intent = new Intent(BBHelper.getCurActivity(), PortraitMarketTipsActivity.class);
        BBHelper.getCurActivity().startActivity(intent);
    }

    @Override
    boolean isPortrait () {
        return true;
    }

    //动画
    private AnimatorSet animatorSet;
    // The auto-close posted when the animation ends; removed at destroy.
    private Runnable closeTask;

    @Override
    protected void setupLayout (View view, int width) {
        float unitSize = AutoLayout.getUnitSize();
        animatorSet = new AnimatorSet();
        // Scales the design values by the view width over 1080. For example, a width of 1440 gives
        // a factor of about 1.333, a top offset of 344 and a content width of about 449.3 px
        // before conversion to layout units.
        float factor = width / REFERENCE_WIDTH;
        float topOffset = TOP_OFFSET * factor;
        float contentWidth = CONTENT_WIDTH * factor;
        binding = MarketTipsLayoutPortraitBinding.bind(view);
        // A unit size of 0 would divide by zero, so in that case the title keeps its original
        // layout.
        if (unitSize != 0) {
            LayoutUtil.adapterView4RL(binding.appNameText, 0, 0, contentWidth / unitSize, topOffset / unitSize, 0, 0);
        }


        //蒙层渐变动画
        binding.maskView.setAlpha(0);
        ObjectAnimator maskViewAlphaAnimator = ObjectAnimator.ofFloat(binding.maskView, "alpha", 0, 0.8f);
        maskViewAlphaAnimator.setDuration(200);
        maskViewAlphaAnimator.setStartDelay(200);
        //svga动画
        binding.svgaImage.setAlpha(0);
        // Decoding runs asynchronously. The video item is attached in onComplete, independently of
        // the fade timeline below.
        SVGAParser svgaParser = new SVGAParser(this);
        svgaParser.decodeFromAssets("market_tips/market_tips_guide.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete (SVGAVideoEntity videoItem) {
                binding.svgaImage.setVideoItem(videoItem);
            }

            @Override
            public void onError () {

            }
        }, null);
        //svga动画
        ObjectAnimator imageViewAnimator = ObjectAnimator.ofFloat(binding.svgaImage, "alpha", 0, 1);
        imageViewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd (Animator animation) {
                super.onAnimationEnd(animation);
                // Starts SVGA playback once the image is fully visible, at 500 ms.
                binding.svgaImage.startAnimation();
            }
        });
        imageViewAnimator.setDuration(150);
        imageViewAnimator.setStartDelay(350);


        // The mask fades in over 200–400 ms and the image over 350–500 ms, so the set ends at 500
        // ms and the auto-close fires about 3000 ms after start.
        animatorSet.playTogether(maskViewAlphaAnimator, imageViewAnimator);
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
        animatorSet.start();

        // Taps in quick succession are dropped. A tap closes with backPressed false, so the base
        // also posts MARKET_TIPS_EVENT.
        binding.buttonLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            finishAndReport();
            finish();
        });
    }

    @Override
    public void onBackPressed () {
        // The base has already reported with backPressed true and started finishing, so when this
        // cancel ends the set, isFinishing is true and no auto-close is posted.
        super.onBackPressed();
        if (animatorSet != null) {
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
            HandlerUtil.removeTask(closeTask);
            // binding is null if initView closed the page before setupLayout ran; the exception
            // this throws is caught below.
            binding.svgaImage.stopAnimation(true);
            binding.svgaImage.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
