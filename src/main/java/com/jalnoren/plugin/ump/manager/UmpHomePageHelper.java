package com.jalnoren.plugin.ump.manager;

import com.jalnoren.helper.LocaleHelper;

/**
 * On the home page, asks for consent again when the start could not get it (e.g. the form failed).
 */
public class UmpHomePageHelper {

    public static void init() {
        if (LocaleHelper.checkCountry() && UmpManager.getInstance().shouldShowUmp()) {
            UmpManager.getInstance().showUmp();
        }
    }
}
