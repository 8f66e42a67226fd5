package com.jalnoren.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import com.jalnoren.app.App;
import com.jalnoren.plugin.googlewebview.databinding.ActivityBoxWebViewLanBinding;
import com.jalnoren.plugin.parentcenterinsert.databinding.DialogWeMediaBinding;
import com.ralbetec.jalnoren.airport.databinding.MainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The view bindings with no owner screen inflate their layouts with every bound view. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingFindsItsViews() {
        LayoutInflater inflater = LayoutInflater.from(App.get());
        DialogBaseNewBinding base = DialogBaseNewBinding.inflate(inflater);
        assertNotNull(base.contentFl);
        assertSame(base.getRoot(), base.rootFrameLayout);
        DialogLoadingBinding loading = DialogLoadingBinding.inflate(inflater);
        assertNotNull(loading.pb);
        assertNotNull(loading.tv);
        assertNotNull(ActivityPurchaseRecommendBinding.inflate(inflater).getRoot());
        ActivityBoxWebViewLanBinding box = ActivityBoxWebViewLanBinding.inflate(inflater, null, false);
        assertNotNull(box.flWebview);
        assertNotNull(box.imgBack);
        assertNotNull(box.relError);
        assertNotNull(MainBinding.inflate(inflater).getRoot());
        DialogWeMediaBinding weMedia = DialogWeMediaBinding.inflate(inflater);
        assertNotNull(weMedia.closeIcon);
        assertNotNull(weMedia.bottomView);
    }
}
