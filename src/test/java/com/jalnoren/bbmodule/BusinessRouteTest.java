package com.jalnoren.bbmodule;

import static com.jalnoren.bbmodule.Route.call;
import static com.jalnoren.bbmodule.Route.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jalnoren.activity.UnifyWebViewLandscapeActivity;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.bean.CommonActionRxBean;
import com.jalnoren.managers.GameBusinessConfigManager;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.plugin.rate.R;
import com.ralbetec.jalnoren.utils.RxBus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The business routes, called as the game calls them ("business", interface, params). */
@RunWith(RobolectricTestRunner.class)
public class BusinessRouteTest {

    private static Object data(String name, String params) {
        return call("business", name, params).opt("data");
    }

    private static String startedUrl() {
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void runTime() {
        assertEquals(2, code("business", "startToRecordAppRunTime", "{}"));
        assertEquals(0, code("business", "startToRecordAppRunTime", "{\"sign\":\"game\"}"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertEquals(5, data("getSingleRunTime", ""));
        assertEquals(0, code("business", "stopToRecordAppRunTime", ""));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertEquals(5L, ((Number) data("getSingleRunTime", "")).longValue());
        assertTrue(((Number) data("getSingleDayRunTime", "")).longValue() >= 5);
    }

    @Test
    public void onlineConfig() {
        assertEquals(1, code("business", "getConfig", "{}"));
        assertEquals("d", data("getConfig", "{\"key\":\"k\",\"defaultValue\":\"d\"}"));
        // no values: an empty string, not a list
        assertEquals("", data("getConfigList", "{\"key\":\"k\"}"));
        assertEquals(false, data("isConfigEffectiveTime", "{\"key\":\"k\"}"));
        assertEquals(0, code("business", "setGameBusinessConfig", "{\"isSupportShowWelcomeInsert\":false}"));
        assertFalse(GameBusinessConfigManager.INSTANCE.isSupportShowWelcomeInsert());
    }

    @Test
    public void deviceInfo() {
        // the app was used today: one active day
        assertEquals(1, data("getActiveDays", ""));
        assertEquals("en", data("getLangGroup", ""));
        assertEquals(0, ((Number) data("getAppAge", "")).intValue());
        assertEquals(2, data("getTrafficProtectionState", ""));
    }

    @Test
    public void rewardVideoWithoutAdModule() {
        assertEquals(false, data("isPlayInspireVideo", ""));
        assertEquals(false, data("isInspireOpen", ""));
        assertEquals(0, code("business", "showInspireVideo", "{}"));
        assertNull(call("business", "rejectedInspireVideo", ""));
    }

    @Test
    public void recommendationAndActivePages() throws Exception {
        assertEquals(1, code("business", "requestAdList", "{}"));
        assertEquals(0, code("business", "requestAdList", "{\"type\":\"1\"}"));
        assertEquals(false, data("isOpenLocalBox", ""));
        assertEquals(0, code("business", "updateBlackListWithLittleTrain", "{\"data\":\"com.a,com.b\"}"));
        assertEquals("com.a,com.b", SpUtil.getString("BOX_LITTLE_TRAIN_BLACKLIST", null));
        // the downloaded sounds' folder, once it holds some
        assertEquals("", data("getSoundPath", ""));
        File sounds = new File(App.get().getExternalFilesDir(null), "sound");
        assertTrue(sounds.mkdirs() && new File(sounds, "a.mp3").createNewFile());
        assertEquals(sounds.getPath() + File.separator, data("getSoundPath", ""));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, code("business", "openActivePage", "{\"type\":\"1\",\"param\":\"https://a.example/\",\"isLandscape\":true}"));
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(UnifyWebViewLandscapeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://a.example/", page.getStringExtra("URL_KEY"));
        assertEquals(2, code("business", "openActivePage", "{\"type\":\"2\"}"));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void purchase() {
        assertEquals(1, code("business", "inAppDetail", "{}"));
        assertEquals(2, code("business", "buyVip", "{}"));
        // nobody is logged in: no purchase starts
        assertEquals(3, code("business", "buyVip", "{\"packageId\":\"p1\"}"));
        List<CommonActionRxBean> posted = new ArrayList<>();
        RxBus.get().register(CommonActionRxBean.TAG, CommonActionRxBean.class).subscribe(posted::add);
        assertEquals(0, code("business", "subsClick", "{\"payPlansId\":\"y\"}"));
        assertEquals(1, posted.size());
    }

    @Test
    public void navigation() throws Exception {
        CallNative.received.clear();
        assertEquals(0, code("business", "openModule", "{\"module\":\"shop\"}"));
        JSONObject sent = new JSONObject(CallNative.received.get(0).split("\\|", 3)[2]);
        assertEquals("OpenModule", sent.getString("type"));
        assertEquals("{\"module\":\"shop\"}", sent.getString("data"));
        assertEquals(1, code("business", "openModule", ""));

        assertEquals(0, code("business", "setLittleFriendAppear", "{\"time\":30}"));
        assertEquals(30, PreferenceManager.getDefaultSharedPreferences(App.get()).getInt("QQ_WAIT_SHOW_TIME", 0));
        assertEquals(1, code("business", "setLittleFriendAppear", "{}"));
        assertEquals(1, code("business", "showVerify", "{\"kind\":1}"));
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(0, code("business", "showRest", ""));
        AlertDialog rest = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(App.get().getString(com.jalnoren.R.string.rest_tip), shadowOf(rest).getMessage().toString());
        rest.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rest.isShowing());
        List<Object> back = new ArrayList<>();
        RxBus.get().register("GOBACK_ACTION", Object.class).subscribe(back::add);
        assertEquals(0, code("business", "webViewGoBack", ""));
        assertEquals(1, back.size());
    }

    /** Picks the right (or a wrong) answer of the parent check on screen. */
    static void answerParentCheck(boolean right) {
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        String[] q = dialog.getTitle().toString().replaceAll("[^0-9]+", " ").trim().split(" ");
        String answer = String.valueOf(Integer.parseInt(q[0]) * Integer.parseInt(q[1]));
        CharSequence[] items = dialog.getItems();
        for (int i = 0; i < items.length; i++) {
            if (answer.contentEquals(items[i]) == right) {
                dialog.clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no such answer");
    }

    @Test
    public void parentCheckAnswersTheGame() {
        Robolectric.buildActivity(Activity.class).setup();
        CallNative.received.clear();
        assertEquals(0, code("business", "showVerify", "{\"kind\":1,\"place\":\"shop\"}"));
        answerParentCheck(false);
        assertEquals(0, code("business", "showVerify", "{\"kind\":1,\"place\":\"shop\"}"));
        answerParentCheck(true);
        assertEquals(List.of("cocos2dCallback|showVerify|shop|0", "cocos2dCallback|showVerify|shop|1"), CallNative.received);
    }

    @Test
    public void rateAndFeedback() {
        assertEquals(0, code("business", "googleRateInApp", "{}"));
        assertEquals("market://details?id=" + App.get().getPackageName(), startedUrl());
        assertEquals(2, code("business", "postFeedback", "{}"));
        // no feedback server is set: the rate module says it failed
        assertEquals(0, code("business", "postFeedback", "{\"feedbackContent\":\"nice\"}"));
        assertEquals(App.get().getString(R.string.rate_feedback_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAnalyticsAndAppUpdate() throws Exception {
        assertEquals(1, code("business", "exitgameanalytics", "{\"type\":1}"));
        assertEquals(0, code("business", "exitgameanalytics", "{\"type\":1,\"var1\":\"home\",\"var3\":\"quit\"}"));
        assertTrue(ShadowLog.getLogsForTag("Aiolos").stream().anyMatch(l -> l.msg.startsWith("event ExitGame [1_home_quit]")));
        JSONObject update = call("business", "handleAppUpdate", "{}");
        assertEquals(2, update.getInt("code"));
        assertEquals("国内业务，海外没有", update.getString("msg"));
    }
}
