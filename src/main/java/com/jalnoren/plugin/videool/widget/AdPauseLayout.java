/*
 * Pause-time ad overlay that inflates its layout into itself, loads an ad picture from a file path
 * and lets the caller react to taps on the picture or the close button. Every constructor runs
 * initView, which looks up the child views and then installs placeholder listeners. The public
 * setters replace those listeners, so they take effect only when called after construction.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.widgets.RoundImageView;

public class AdPauseLayout extends RelativeLayout {
    private RelativeLayout pauseAdLayout;// 广告布局
    private RoundImageView pauseImage;// 广告图
    private RelativeLayout pauseFrameLayout;// 广告框
    private TextView adTipText;// 广告
    private ImageView closeButton;// 关闭按钮

    public AdPauseLayout(Context context) {
        super(context);
        initView();
    }

    // 初始化
    private void initView() {
        // Inflating with attachToRoot set to true makes this view the parent of the layout's root,
        // so the findViewById calls below search the newly added children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_pau_ad, this, true);
        pauseAdLayout = (RelativeLayout) findViewById(R.id.lay_pau_ad);
        pauseImage = (RoundImageView) findViewById(R.id.iv_ad_pau_img);
        pauseFrameLayout = (RelativeLayout) findViewById(R.id.rl_ad_pau_frame);
        adTipText = (TextView) findViewById(R.id.tv_ad_pau_adtip);
        closeButton = (ImageView) findViewById(R.id.iv_ad_pau_close);

        // Listeners are bound only after the lookups above, because bindListeners dereferences
        // pauseImage and closeButton.
        bindListeners();
    }

    private void bindListeners() {
        // Registering a listener makes the picture and the close button clickable until
        // setPauImgListener or setPauCloseListener replaces it.
        pauseImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setPauCloseListener(OnClickListener pauCloseListener) {
        // Overwrites the listener that bindListeners put on closeButton.
        closeButton.setOnClickListener(pauCloseListener);
    }

    public void setPauImgListener(OnClickListener pauImgListener) {
        pauseImage.setOnClickListener(pauImgListener);
    }

    public AdPauseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdPauseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 加载暂停广告图片
     */
    public void loadPauImage(String path) {
        // The decoded bitmap is handed straight to the image view; what happens for a missing or
        // unreadable path depends on BitmapUtil.
        Bitmap bitmap = BitmapUtil.getBitmapFromPath(path);
        pauseImage.setImageBitmap(bitmap);
    }

    public void setAdTipVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden tip gives up its space in the layout.
        adTipText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}
