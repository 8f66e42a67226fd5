/*
 * Checks the about-us plugin as the app wires it up. It covers the module registered as AboutUs,
 * the two tab keys its unit adds to the parent center menu, the account page without a
 * subscription, and the settings page reopening the privacy options dialog after consent was asked
 * at startup. Fragments are shown by adding them to the content view of a bare FragmentActivity.
 */
package com.jalnoren.plugin.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.SplashAct;
import org.robolectric.shadows.ShadowAlertDialog;
import android.content.DialogInterface;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    /**
     * The activity is taken through setup to resumed, and commitNow adds the fragment
     * synchronously, so its views can be found as soon as this returns.
     */
    private static FragmentActivity show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The app's about-us module fills the parent center's about-us menu and its contact data. */
    @Test
    public void moduleSetsUpTheAboutUsMenu() {
        assertNotNull(AppModuleManager.get().getModule("AboutUs"));
        List<String> tabs = new ArrayList<>();
        for (BaseMenuUnit.TabFragmentInfo<?> info : AboutUsUnit.INSTANCE.getTabInfoList()) {
            tabs.add(info.getTabKey());
        }
        // The order is checked too: the account tab must come before the setting tab.
        assertEquals(List.of("2_account", "2_setting"), tabs);
        assertNotNull(AboutUsUnit.INSTANCE.getCallback());
    }

    /** Without a subscription the account page offers one. */
    @Test
    public void accountPageOffersSubscription() {
        FragmentActivity activity = show(new AccountFragment());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNoSubs).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutSubsDetail).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutSubsManager).getVisibility());
    }

    /** Once consent was asked at the start, the settings page opens the privacy options form again. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void settingsOpenPrivacyOptions() {
        // The flag goes into the app metadata before the splash activity is built, so the splash
        // sees it when it starts.
        App.getMetaData().putBoolean("IS_CLOSE_NINE_LOGO", true);
        Robolectric.buildActivity(SplashAct.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Under the de-rDE qualifier the splash shows a dialog. Pressing its negative button
        // answers it, and idling the main looper lets that answer be handled before the settings
        // page opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FragmentActivity activity = show(new SettingFragment());
        activity.findViewById(R.id.layoutRevocation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two dialogs in total are expected: the one from the splash and the one opened by the
        // revocation row, which must still be showing.
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
