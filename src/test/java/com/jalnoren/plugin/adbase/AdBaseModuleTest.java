package com.jalnoren.plugin.adbase;

import static com.jalnoren.plugin.adbase.AdBaseKit.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.WeMediaData;
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelper;
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper;
import com.jalnoren.plugin.adbase.wemedia.WeMediaClickCallbackManager;
import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.plugins.interfaces.IAdBase;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.plugins.pao.ParentCenterInsertPao;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;
import com.ralbetec.jalnoren.utils.RxBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The ad module as the app starts it: slots, consent-gated start, config latch, gates, lifecycle, exit, we-media, parent-center ad, debug page. */
@RunWith(RobolectricTestRunner.class)
public class AdBaseModuleTest {
    private final AdBaseKit kit = new AdBaseKit();

    @After
    public void stop() throws Exception {
        AdBaseKit.reset();
        kit.server.shutdown();
    }

    private static IAdBase module() {
        return (IAdBase) AppModuleManager.get().getModule(AppModuleName.AdBase);
    }

    @Test
    public void moduleFillsTheAdSlotsThatTheGameCalls() {
        kit.start(place("23", 3, "", kit.own("slot23", "")));
        assertNotNull(module());
        assertTrue(AdManager.rewordVideo.isOpen());
        assertFalse(AdManager.interstitial.isLoaded());
        assertFalse(AdManager.banner.isShowing("none"));
    }

    @Test
    public void inAConsentCountryTheSdkWaitsForTheConsentModule() throws Exception {
        AdBaseKit.reset();
        shadowOf((TelephonyManager) App.get().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        BaseAppModule<?> module = AppModuleManager.get().getModules().stream()
                .filter(m -> m.getModuleName().equals(AppModuleName.AdBase)).findFirst().get();
        App.getMetaData().putString("AD_CONFIG_BASE_URL", kit.server.url("/cfg/").toString());
        module.afterSDKInit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, kit.configRequests);

        kit.start(place("23", 3, "", kit.own("consent23", "")));
        assertEquals(1, kit.configRequests);
    }

    @Test
    public void adDeepLinksOpenTheAppExceptBusinessModulesOutsideTheWelcomeInsert() {
        kit.start(place("23", 3, "", kit.own("link23", "")));
        AdConfig.IApiClickCallBack click = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
        AdConfig.IDeepLinkBack back = new AdConfig.IDeepLinkBack() {
            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }
        };
        AdConfig.DeepLinkBean link = new AdConfig.DeepLinkBean(21, 5, "", "jalnoren://business/openModule?m=1", "");
        click.toAppBusiness(link, back);
        assertNull(shadowOf(App.get()).getNextStartedActivity());

        link.placementId = 4;
        click.toAppBusiness(link, back);
        Intent opened = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(link.deepLink, opened.getDataString());
        assertEquals("4", opened.getStringExtra("source"));
    }

    @Test
    public void adsLoadOnlyWhenTheConfigAndTheGameAreBothThere() {
        Robolectric.buildActivity(Activity.class).setup();
        kit.start(place("21", 1, "", kit.own("latch21", "")), place("23", 3, "", kit.own("latch23", "")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(InterstitialHelper.INSTANCE.getProvider().getBAd());

        EngineManager.onGameLoaded();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(InterstitialHelper.INSTANCE.getProvider().getBAd());
        assertNull(RewardVideoHelper.INSTANCE.getProvider().getBAd());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotNull(RewardVideoHelper.INSTANCE.getProvider().getBAd());
    }

    @Test
    public void placementGateNeedsAdSourcesAndTheTimeAfterActivation() {
        kit.start(place("23", 3, "", kit.own("gate23", "")),
                place("21", 1, ",\"showAdAfteractivatedMinite\":5", kit.own("gate21", "")), place("17", 0, ""));
        assertTrue(module().isAdCanLoad(23));
        assertFalse(module().isAdCanLoad(21));
        assertFalse(module().isAdCanLoad(17));
        assertFalse(module().isAdCanLoad(99));
        assertFalse(module().isAdParentCenterInsertCanLoad());
    }

    @Test
    public void appGoingToTheBackgroundPausesTheAdCountdowns() {
        List<Boolean> heard = new ArrayList<>();
        RxBus.get().register("IS_PLAY_REWARD_AD", Boolean.class).subscribe(heard::add);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        page.pause().stop();
        page.start().resume();
        assertEquals("[false, true]", heard.subList(heard.size() - 2, heard.size()).toString());
    }

    @Test
    public void exitWaitsForTheAdDataToBeSent() {
        kit.start(place("23", 3, "", kit.own("exit23", "")));
        int[] finished = {0};
        module().sendDataWhenExit(() -> finished[0]++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, finished[0]);
    }

    @Test
    public void weMediaPageAnswerRunsTheAdsNextStep() {
        List<String> ran = new ArrayList<>();
        WeMediaClickCallbackManager.getInstance().actionState(1, null, () -> ran.add("yes"), () -> ran.add("no"));
        AdBasePao.Companion.weMediaNext("k", "App", "market", false);
        WeMediaClickCallbackManager.getInstance().actionState(1, null, () -> ran.add("yes"), () -> ran.add("no"));
        AdBasePao.Companion.weMediaNext("k", "App", "market", true);
        AdBasePao.Companion.weMediaNext("k", "App", "market", true);
        assertEquals("[yes, no]", ran.toString());
    }

    /** The parent center loads its insert as it opens and shows it over the page once loaded; closed, the next one loads. */
    @Test
    public void parentCenterInsertShowsOverTheParentCenter() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        kit.start(place("16", 4, "", kit.own("pc16", "")));
        assertFalse(ParentCenterInsertPao.Companion.showParentCenterInsert());
        AdBaseKit.route("showParentCenter", "{}");
        Intent intent = shadowOf(host).getNextStartedActivity();
        AdBaseKit.await(ParentCenterInsertPao.Companion::isParentCenterInsertLoad);
        Robolectric.buildActivity(ParentCenterActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(ParentCenterInsertPao.Companion.isParentCenterInsertLoad());
        AdBaseKit.await(() -> dialog.findViewById(R.id.closeView) != null);
        dialog.findViewById(R.id.closeView).performClick();
        assertFalse(dialog.isShowing());
        AdBaseKit.await(ParentCenterInsertPao.Companion::isParentCenterInsertLoad);
    }

    @Test
    public void debugPageSwitchesTheH5Interstitial() {
        PageWidgetGroup page = null;
        for (PageWidgetGroup p : DebugSystemManager.getInstance().getPages()) {
            if (p.getTitle().equals("广告SDK")) {
                page = p;
            }
        }
        assertNotNull(page);
        boolean before = DebugHelper.INSTANCE.getShowInsertH5();
        for (WidgetButton button : page.getWidgets()) {
            if (button.getTitle().equals("拦截插屏H5")) {
                button.onClick();
            }
        }
        assertEquals("展示插屏H5:" + !before, ShadowToast.getTextOfLatestToast());
        DebugHelper.INSTANCE.setShowInsertH5(before);
    }
}
