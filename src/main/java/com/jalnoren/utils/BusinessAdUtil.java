package com.jalnoren.utils;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;

/**
 * Opens the app's promotion ("active") pages in the in-app web page.
 */
public class BusinessAdUtil {

    /**
     * @param type      "1" or "2": the page at param; "3": the app's own page (setting ACTIVE_PAGE_URL)
     * @param landscape whether the page is shown in landscape
     */
    public static void openActivePage(String type, String param, boolean landscape) {
        String url = "3".equals(type) ? App.getMetaData().getString("ACTIVE_PAGE_URL") : param;
        BaseUnifyWebViewActivity.toActivity(App.get().getCurAct(), !landscape, url, "", false);
    }
}
