package com.ralbetec.jalnoren.baseservice.net;

import com.jalnoren.app.App;

/**
 * Which servers the app talks to.
 */
public class BBNetWorkHelper {

    /** "DEV", "DEBUG", "PRE" or "RELEASE" (setting DOMAIN_STATE), null when it is not set. */
    public static String getDomainState() {
        return App.getMetaData().getString("DOMAIN_STATE");
    }
}
