/*
 * Base for the two guide pages. launch packs the app key, name, source and channel into extras and
 * starts the portrait or landscape subclass; initData reads them back, and initView closes the
 * page at once if appKey is empty. Otherwise initView sets the background for the orientation,
 * inflates the matching stub and posts fitBackground. fitBackground scales the background to the
 * view width and passes the stub view and that width to the subclass's setupLayout.
 * finishAndReport reports the close along with the backPressed flag, which onBackPressed sets
 * before it reports.
 */
package com.jalnoren.plugin.markettip.ui;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.markettip.R;
import com.jalnoren.plugin.markettip.databinding.MarketTipsActivityLayoutMainBinding;
import com.jalnoren.plugin.markettip.manager.MarketTipManager;
import com.jalnoren.plugins.pao.AdBasePao;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.utils.RxBus;

/**
 * Description: 引导弹窗, 引导好评的界面
 */
public abstract class MarketTipsActivity<T extends ViewBinding> extends BaseAppActivity {
    abstract boolean isPortrait();

    private MarketTipsActivityLayoutMainBinding mainBinding;
    private View tipView;

    private static final String KEY_APP_KEY = "APP_KEY";
    private static final String KEY_APP_NAME = "APP_NAME";
    private static final String KEY_FROM = "FROM";
    private static final String KEY_CHANNEL = "CHANNEL";


    protected T binding;
    private String appKey;
    private String appName;
    private String from;
    private String channel;
    /**
     * Becomes true only after a back press; it makes the report record the back press and stops
     * MARKET_TIPS_EVENT from being posted.
     */
    private boolean backPressed = false;

    @Override
    protected View initContentView () {
        mainBinding = MarketTipsActivityLayoutMainBinding.inflate(getLayoutInflater());
        return mainBinding.getRoot();
    }

    @Override
    protected void initData () {
        super.initData();
        //构建参数
        appKey = getIntent().getStringExtra(KEY_APP_KEY);
        appName = getIntent().getStringExtra(KEY_APP_NAME);
        from = getIntent().getStringExtra(KEY_FROM);
        channel = getIntent().getStringExtra(KEY_CHANNEL);
    }

    @Override
    protected void initView () {
        super.initView();

        // Logs and finishes before any stub is inflated, so setupLayout never runs and the
        // subclass binding stays null.
        if (TextUtils.isEmpty(appKey)) {
            MarketTipManager.logError("appKey 为空，异常");
            finish();
            return;
        }
        if (isPortrait()) {
            mainBinding.mainImage.setImageResource(R.drawable.market_tip_bg_main_portrait);
            tipView = mainBinding.portraitStub.inflate();
        } else {
            mainBinding.mainImage.setImageResource(R.drawable.market_tips_bg_main_landscape);
            tipView = mainBinding.landscapeStub.inflate();
        }

        // Posted so the image has its laid-out width and height by the time fitBackground reads
        // them.
        mainBinding.mainImage.post(new Runnable() {
            @Override
            public void run () {
                fitBackground(mainBinding.mainImage);
            }
        });


    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();
        // Set after super, which starts finishing, and before finishAndReport, so the report
        // carries true and no event is posted.
        backPressed = true;
        finishAndReport();
    }

    public static void launch (boolean isPortrait, String adId, String appName, String from, String channel) {
        try {
            Intent intent = new Intent();
            intent.putExtra(KEY_APP_KEY, adId);
            intent.putExtra(KEY_APP_NAME, appName);
            intent.putExtra(KEY_FROM, from);
            intent.putExtra(KEY_CHANNEL, channel);
            if (isPortrait) {
                intent.setClass(BBHelper.getCurActivity(), PortraitMarketTipsActivity.class);
            } else {
                intent.setClass(BBHelper.getCurActivity(), LandscapeMarketTipsActivity.class);
            }
            BBHelper.getCurActivity().startActivity(intent);
            // Reached only if startActivity returned without throwing; any failure in this method
            // is printed and swallowed.
            MarketTipManager.getInstance().onLaunched();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 适配图片，缩放图片到 屏幕宽
     *
     * @param mainImage 背景图
     */
    private void fitBackground (ImageView mainImage) {
        Drawable drawable = mainImage.getDrawable();
        if (drawable == null) {
            return;
        }
        int drawableIntrinsicWidth = drawable.getIntrinsicWidth();
        int drawableIntrinsicHeight = drawable.getIntrinsicHeight();

        int viewWidth = mainImage.getWidth();
        int viewHeight = mainImage.getHeight();


        // Scales uniformly so the image fills the view width. For example, a 1080 px view and a
        // 540 px drawable give a factor of 2.0, so the height doubles too. The image is anchored
        // at the top-left, so it may be cropped or fall short at the bottom.
        float factor = viewWidth / (float) drawableIntrinsicWidth;

        Matrix matrix = new Matrix();
        matrix.setScale(factor, factor);
        matrix.postTranslate(0, 0);

        mainImage.setImageMatrix(matrix);
        mainImage.setScaleType(ImageView.ScaleType.MATRIX);
        mainImage.invalidate();

        // The subclass layout depends on this width, so it runs only after measurement, and not at
        // all when the drawable is null.
        setupLayout(tipView, viewWidth);
    }

    protected abstract void setupLayout (View view, int width);


    /**
     * 回调 weMediaNext，非返回键关闭时发送 MARKET_TIPS_EVENT 事件
     */
    protected void finishAndReport () {
        // Runs once per close: the delayed auto-close is not posted on a closing page and is
        // removed at destroy.
        AdBasePao.Companion.weMediaNext(appKey, appName, this.from, backPressed);
        if (!backPressed) {
            RxBus.get().post("MARKET_TIPS_EVENT", true);
        }
    }

    @Override
    protected void setScreenRotation () {

    }

}
