/*
 * Holds the helpers shared by the network tests. unit builds the JSON of one ad unit for a
 * placement config, and the four format helpers each build a facade, set its param, placement id
 * and listener, and start its load. loaded blocks until that load ends. shownWord and closeShown
 * reach the full-screen ad through the latest Robolectric dialog. MediaNativeView gives the native
 * and interstitial facades a layout with a title, a media frame and a button. A test calls a
 * format helper, then loaded, and then shows the returned facade itself.
 */
package com.ralbetec.jalnoren.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo;

import org.robolectric.shadows.ShadowDialog;

/** Units of the ad networks in the placement config, the facades as the app loads them, and the networks' screens. */
final class NetKit {
    private NetKit() {
    }

    /** A network's unit; extra is more JSON of the unit (hybridType, bidding ...). */
    static String unit(String type, String unitId, String appId, String extra) {
        // Plain concatenation with no escaping, so ids must hold no quotes and extra must be empty
        // or start with a comma; for example, unit("INMOBI", "1001", "acc-1", "") gives
        // {"unitId":"1001","adProviderType":"INMOBI","appId":"acc-1"}.
        return "{\"unitId\":\"" + unitId + "\",\"adProviderType\":\"" + type + "\",\"appId\":\"" + appId + "\"" + extra + "}";
    }

    static BBanner banner(Activity activity, int placementId, AdKit.Heard heard) {
        BBanner ad = new BBanner();
        AdParam.Banner param = new AdParam.Banner();
        // The banner size of 320 by 50 is put on the param before it is set on the facade.
        param.setWidth(320);
        param.setHeight(50);
        ad.setParam(param);
        ad.setAdPlacementId(placementId);
        ad.setListener(heard);
        // load is started here, so the caller only waits for it through loaded.
        ad.load(activity);
        return ad;
    }

    static BInterstitial interstitial(Activity activity, int placementId, AdKit.Heard heard) {
        BInterstitial ad = new BInterstitial();
        AdParam.Interstitial param = new AdParam.Interstitial();
        // Interstitials get a MediaNativeView, so a unit that loads a native ad has a view to show
        // it in.
        param.setDefaultBaseNativeView(new MediaNativeView());
        ad.setParam(param);
        ad.setAdPlacementId(placementId);
        ad.setListener(heard);
        ad.load(activity);
        return ad;
    }

    static BRewardVideo rewardVideo(Activity activity, int placementId, AdKit.Heard heard) {
        BRewardVideo ad = new BRewardVideo();
        ad.setParam(new AdParam.RewardVideo());
        ad.setAdPlacementId(placementId);
        ad.setListener(heard);
        ad.load(activity);
        return ad;
    }

    /**
     * The caller passes its own view, so the test can later read that view's media frame.
     */
    static BNative nativeAd(Activity activity, int placementId, AdKit.Heard heard, BaseNativeView view) {
        BNative ad = new BNative();
        AdParam.Native param = new AdParam.Native();
        param.setDefaultBaseNativeView(view);
        ad.setParam(param);
        ad.setAdPlacementId(placementId);
        ad.setListener(heard);
        ad.load(activity);
        return ad;
    }

    static BAdInfo loaded(AdKit.Heard heard) {
        // Waits for either outcome; after an error, loaded stays null and the heard events become
        // the failure message.
        AdKit.await(() -> heard.has("load") || heard.error != null);
        if (heard.loaded == null) {
            throw new AssertionError(heard.events.toString());
        }
        return heard.loaded;
    }

    /** The word on the full-screen ad a network shows. */
    static TextView shownWord() {
        // Only the latest dialog counts, and a dismissed one is treated as no ad shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no full-screen ad shown");
        }
        // The ad's word is the first child of the dialog's content view.
        return (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The user closes the full-screen ad. */
    static void closeShown() {
        // Dismissing the latest dialog stands for the user closing the ad.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** The app's view of a native ad that plays the network's media: a title, a media frame and a button. */
    static class MediaNativeView extends BaseNativeView {
        /**
         * These fields stay null until getLayout has run, and each call of getLayout replaces
         * them.
         */
        TextView title;
        FrameLayout media;
        TextView button;

        @Override
        public ViewGroup getLayout() {
            // The layout is built on the application context from App.get() rather than on an
            // activity.
            FrameLayout root = new FrameLayout(com.jalnoren.app.App.get());
            title = new TextView(root.getContext());
            media = new FrameLayout(root.getContext());
            button = new TextView(root.getContext());
            root.addView(title);
            // Only the media frame gets a fixed size, 320 by 180, where the network puts its
            // primary view.
            root.addView(media, new FrameLayout.LayoutParams(320, 180));
            root.addView(button);
            return root;
        }

        @Override
        public ViewGroup getVideoLayout() {
            // getRootView is called before a field is returned, because the field is null until
            // getLayout has built it.
            getRootView();
            return media;
        }

        @Override
        public android.view.View getTitleView() {
            getRootView();
            return title;
        }

        @Override
        public android.view.View getCreativeView() {
            getRootView();
            // The button serves as the creative view.
            return button;
        }
    }
}
