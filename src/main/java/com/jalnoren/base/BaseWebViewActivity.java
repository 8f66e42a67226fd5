package com.jalnoren.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnoren.base.webview.CommonWebView;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.utils.RxBus;

import rx.Subscription;

/**
 * A screen that shows one web page (extra URL_KEY; IS_OWN_AD for own ad pages) in a CommonWebView,
 * under the title bar a subclass makes ({@link #createTitleLayout}, after {@link #initData}).
 * Back goes back in the page first; "GOBACK_ACTION" does the same, "CLOSE_WEBVIEW" closes it.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    protected String url;
    protected boolean isOwnAd;
    protected CommonWebView webView;
    private Subscription goBackSubscription;
    private Subscription closeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        RelativeLayout root = new RelativeLayout(this);
        View title = createTitleLayout();
        if (title != null) {
            title.setId(View.generateViewId());
            root.addView(title, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        webView = new CommonWebView(this, null, false) {
            @Override
            protected void finish() {
                BaseWebViewActivity.this.finish();
            }

            @Override
            public boolean isOwnAd() {
                return isOwnAd;
            }
        };
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (title != null) {
            params.addRule(RelativeLayout.BELOW, title.getId());
        }
        root.addView(webView, params);
        setContentView(root);
        goBackSubscription = RxBus.get().autoUnRegister("GOBACK_ACTION", Object.class).subscribe(o -> goBackAction(), Throwable::printStackTrace);
        closeSubscription = RxBus.get().autoUnRegister("CLOSE_WEBVIEW", Object.class).subscribe(o -> finish(), Throwable::printStackTrace);
        webView.loadUrl(url);
    }

    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("URL_KEY");
            isOwnAd = intent.getBooleanExtra("IS_OWN_AD", false);
        }
    }

    /** The title bar above the page, or null for none. */
    public View createTitleLayout() {
        return null;
    }

    /** Back in the page, or closes the screen at its first page. */
    protected void goBackAction() {
        if (webView == null || !webView.goBack()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBackAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        goBackSubscription.unsubscribe();
        closeSubscription.unsubscribe();
        webView.onDestroy();
        super.onDestroy();
    }
}
