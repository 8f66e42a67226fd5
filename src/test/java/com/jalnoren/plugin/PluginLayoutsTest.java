/*
 * Inflates the bindings of the shop dialogs, both box video layouts and both magic view layouts.
 * For each one it asserts that one named view, or the root, was found. All tests share one
 * inflater built on the Robolectric application, so no activity or screen is needed.
 */
package com.jalnoren.plugin;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import com.jalnoren.plugin.magicview.databinding.LayoutMagicViewForeignLandscapeBinding;
import com.jalnoren.plugin.magicview.databinding.LayoutMagicViewForeignVerticalBinding;
import com.jalnoren.plugin.shop.databinding.MemberDialogCustomerFeedbackBinding;
import com.jalnoren.plugin.shop.databinding.MemberDialogCustomerFeedbackSuccessBinding;
import com.jalnoren.plugin.shop.databinding.ShopDialogFeedbackBinding;
import com.jalnoren.plugin.shop.databinding.ShopDialogPurchaseResultBinding;
import com.jalnoren.plugin.videoview.databinding.VideoviewActivityBoxVideoBinding;
import com.jalnoren.plugin.videoview.databinding.VideoviewActivityBoxVideoVBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Layouts that only their bindings use: each binding finds every view it names. */
@RunWith(RobolectricTestRunner.class)
public class PluginLayoutsTest {

    /**
     * JUnit makes a new test instance for each method, so this inflater is rebuilt for every test
     * from that test's application.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void shopDialogsBind() {
        // Each line inflates one shop or member dialog and checks a single view that the dialog's
        // binding must expose.
        assertNotNull(ShopDialogFeedbackBinding.inflate(inflater).llBtn);
        assertNotNull(ShopDialogPurchaseResultBinding.inflate(inflater).tvBtn);
        assertNotNull(MemberDialogCustomerFeedbackBinding.inflate(inflater).tvSubmit);
        assertNotNull(MemberDialogCustomerFeedbackSuccessBinding.inflate(inflater).rlContent);
    }

    @Test
    public void boxVideoBinds() {
        // Both box video layouts must carry the videoviewVv id.
        assertNotNull(VideoviewActivityBoxVideoBinding.inflate(inflater).videoviewVv);
        assertNotNull(VideoviewActivityBoxVideoVBinding.inflate(inflater).videoviewVv);
    }

    @Test
    public void magicViewBinds() {
        // The magic view bindings are only checked for a root, so any layout that inflates passes.
        assertNotNull(LayoutMagicViewForeignVerticalBinding.inflate(inflater).getRoot());
        assertNotNull(LayoutMagicViewForeignLandscapeBinding.inflate(inflater).getRoot());
    }
}
