/*
 * Shows a web page and, when asked, adds a custom action bar with back and close controls above
 * it. The static toActivity methods check the caller and the URL, pick the portrait or landscape
 * activity, and pass the URL, title, own-ad flag and title visibility as intent extras. initData
 * reads the title and visibility back into fields that createTitleLayout uses, so the bar matches
 * the extras only if initData has run first. onNotchUpdate then moves the bar's views clear of
 * display cutouts, but only after the bar has been built.
 */
package com.jalnoren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.base.BaseWebViewActivity;
import com.jalnoren.baseservice.R;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * Describe: 统一加载WebView的网页界面
 */
public class BaseUnifyWebViewActivity extends BaseWebViewActivity {


    /**
     * Extra key that toActivity writes and initData reads for the text in the bar.
     */
    public final static String KEY_TITLE = "KEY_TITLE";
    /**
     * Set only from the "IS_SHOW_TITLE" extra in initData and false until then; it decides whether
     * createTitleLayout builds the bar at all.
     */
    public boolean isShowTitle;
    private String title = "";
    /**
     * These views are kept so onNotchUpdate can lay them out; they stay null when no bar is built.
     */
    private LinearLayout parentLl = null;
    private View backIv = null;
    private ImageView closeIv = null;

    @Override
    public View createTitleLayout() {
        // With the flag off nothing is inflated, so parentLl, backIv and closeIv stay null and
        // onNotchUpdate does nothing.
        if (!isShowTitle) {
            return null;
        }
        View view = View.inflate(this, R.layout.view_unify_actionbar, null);
        parentLl = view.findViewById(R.id.ll_parent);
        backIv = view.findViewById(R.id.iv_back);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        View flClose = view.findViewById(R.id.fl_close);
        closeIv = view.findViewById(R.id.iv_close);

        // Back goes through the inherited goBackAction, while the close area ends the activity
        // directly.
        backIv.setOnClickListener(v -> goBackAction());
        tvTitle.setText(title);
        flClose.setOnClickListener(v -> {
            finish();
        });
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // getString returns null when the extra is missing, which replaces the "" default.
                title = bundle.getString(KEY_TITLE);
                isShowTitle = bundle.getBoolean("IS_SHOW_TITLE");
            }
        }
    }

    @Override
    public void onNotchUpdate(int left, int top, int right, int bottom) {
        // Guards against a call before the bar exists or when it was never built.
        if (null != parentLl && null != backIv && null != closeIv) {
            LayoutUtil.setViewPadding(parentLl, 0, top, 0, 0);
            // The bar's height is the top inset plus 92 layout units, so a top inset of 40 gives
            // 132.
            LayoutUtil.adapterView4RL(parentLl, 0, top + 92.0F);
            // The back button is offset by the left inset plus 5 and the close button by the right
            // inset plus 29, which keeps both clear of side cutouts.
            LayoutUtil.adapterView4LL(backIv, 0, 0, left + 5.0F, 0, 0, 0);
            LayoutUtil.adapterView4FL(closeIv, 0, 0, 0, 0, right + 29.0F, 0);

        }
    }

    @Override
    protected boolean registerOrientationEventListener() {
        return true;
    }


    /**
     * The bar is shown only for a non-empty title, so a null or "" title turns it off.
     */
    public static void toActivity(Activity activity, boolean isPort, String url, String title, boolean isOwn) {
        toActivity(activity, isPort, url, title, isOwn, !TextUtils.isEmpty(title));
    }

    public static void toActivity(Activity activity, boolean isPort, String url, String title, boolean isOwn, boolean isShowTitle) {
        // A null activity or an empty URL makes the call return silently and start nothing.
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent;
        if (isPort) {
            intent = new Intent(activity, UnifyWebViewPortraitActivity.class);
        } else {
            intent = new Intent(activity, UnifyWebViewLandscapeActivity.class);
        }
        intent.putExtra("URL_KEY", url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra("IS_OWN_AD", isOwn);
        intent.putExtra("IS_SHOW_TITLE", isShowTitle);
        activity.startActivity(intent);
    }
}
