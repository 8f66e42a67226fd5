package com.jalnoren.plugin.ump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.plugins.interfaces.IUmp;
import com.jalnoren.plugins.pao.UmpPao;
import com.jalnoren.app.App;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The consent step of the start flow, as the app registers it. */
@RunWith(RobolectricTestRunner.class)
public class UmpConsentTest {

    private SplashAct start() {
        // the nine-logo wall step comes before consent: these cases start without it
        App.getMetaData().putBoolean("IS_CLOSE_NINE_LOGO", true);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void consentFormHoldsTheStartUntilItIsAnswered() {
        SplashAct splash = start();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(UmpPao.canRequestAds());

        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FrameworkActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UmpPao.canRequestAds());
        assertTrue(((IUmp) AppModuleManager.get().getModule("Ump")).isPrivacySettingsButtonEnabled());
    }

    @Test
    public void outsideConsentCountriesTheStartGoesOn() {
        SplashAct splash = start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(FrameworkActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UmpPao.canRequestAds());
        assertFalse(((IUmp) AppModuleManager.get().getModule("Ump")).isPrivacySettingsButtonEnabled());
    }
}
