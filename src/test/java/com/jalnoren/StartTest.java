package com.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.managers.GoogleSplashGameLoadingManager;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.plugin.main.activity.SchemeActivity;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxEngineImpl;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The app's start: deep link, game screen, engine module and the engine's answers to the game. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private SchemeActivity openLink(String data) {
        return Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(data))).create().get();
    }

    @Test
    public void deepLinkStoresPayloadAndOpensSplash() {
        SchemeActivity activity = openLink("jalnorenapp://a%20b");
        assertEquals("a b", SpUtil.getString("SCHEME_URL_PARAMS", null));
        assertEquals(SplashAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // no "://": the whole text is the payload
        openLink("abc");
        assertEquals("abc", SpUtil.getString("SCHEME_URL_PARAMS", null));
    }

    @Test
    public void deepLinkWithABadEscapeStoresTheRawPayloadAndOpensSplash() {
        SchemeActivity activity = openLink("jalnorenapp://50%off");
        assertEquals("50%off", SpUtil.getString("SCHEME_URL_PARAMS", null));
        assertEquals(SplashAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameScreenShowsLoadingUntilGameStartsAndLocksBack() {
        GoogleSplashGameLoadingManager.INSTANCE.hideLoading();
        List<String> events = new ArrayList<>();
        EngineManager.addListener(new EngineListener() {
            @Override
            public void onGameStart() {
                events.add("start");
            }

            @Override
            public void onGameLoaded() {
                events.add("loaded");
            }
        });
        assertSame(Cocos2dxEngineImpl.getInstance(), EngineManager.getEngine());
        // the splash screen opens the game screen, as at a start from the launcher
        Intent next = shadowOf(Robolectric.buildActivity(SplashAct.class).setup().get()).getNextStartedActivity();
        ActivityController<FrameworkActivity> controller = Robolectric.buildActivity(FrameworkActivity.class, next).create();
        FrameworkActivity activity = controller.get();
        assertSame(activity, App.get().mainActivity);
        String loading = activity.getString(R.string.game_loading);
        assertTrue(hasText(activity.getWindow().getDecorView(), loading));
        CallNative.received.clear();
        controller.start().resume().visible();
        assertEquals(List.of("start", "loaded"), events);
        // the started game is told the network state
        assertTrue(CallNative.received.stream().anyMatch(m -> m.startsWith("cocos2dCallback|CommonCallback|NetState|")));
        assertFalse(hasText(activity.getWindow().getDecorView(), loading));

        App.get().isLockGameBackPress = true;
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void gameScreenMovesUpSoTheKeyboardLeavesTheFocusedFieldInView() {
        // the keyboard workaround is on for one app's package
        App.get().packName = "com.kid58.tiyong.characters";
        Intent next = shadowOf(Robolectric.buildActivity(SplashAct.class).setup().get()).getNextStartedActivity();
        ActivityController<FrameworkActivity> controller = Robolectric.buildActivity(FrameworkActivity.class, next).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        FrameLayout screen = (FrameLayout) content.getChildAt(0);
        EditText field = new EditText(controller.get());
        screen.addView(field, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100, Gravity.BOTTOM));
        shadowOf(Looper.getMainLooper()).idle();
        field.requestFocus();
        // the keyboard covers the window's lowest 300 px, and so the field
        int height = content.getHeight();
        content.layout(0, content.getTop(), content.getWidth(), content.getTop() + height - 300);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams) screen.getLayoutParams();
        assertEquals(300, margins.bottomMargin);
        assertEquals(-300, margins.topMargin);
        controller.pause().stop().destroy();
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void engineAnswersReachTheGame() {
        CallNative.received.clear();
        EngineCallbackManager.gameCallback("CommonCallback", "NetState", "WIFI");
        EngineCallbackManager.commonCallback("OpenModule", "shop");
        assertEquals(List.of("cocos2dCallback|CommonCallback|NetState|WIFI",
                "commonCallback|BBCocos_CommonCallback|{\"type\":\"OpenModule\",\"data\":\"shop\"}"), CallNative.received);
    }
}
