package com.ralbetec.jalnoren.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.PayPao2;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.airport.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat's answer of a mini program payment reaches the app's pay state and reopens the app. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    private WXEntryActivity answer(String extMsg) {
        Intent intent = new Intent(App.get(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 19)
                .putExtra("_wxapi_launch_wx_miniprogram_ext_msg", extMsg);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void paidMiniProgramSetsThePayStateAndReopensTheApp() {
        WXEntryActivity screen = answer("{\"status\":\"1\",\"info\":\"order 7\"}");
        assertTrue(PayPao2.hasPay);
        assertTrue(PayPao2.paySuccess);
        assertEquals("order 7", PayPao2.info);
        assertEquals(SplashAct.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // a mini program that hands back nothing has not paid
        screen = answer(null);
        assertFalse(PayPao2.paySuccess);
        assertTrue(screen.isFinishing());
    }
}
