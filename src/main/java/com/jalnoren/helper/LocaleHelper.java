package com.jalnoren.helper;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The user's country: the SIM's, else the one of the app's locale.
 */
public class LocaleHelper {

    /** The 32 countries where ads need the user's consent first (EU, EEA, UK, Switzerland). */
    private static final Set<String> CONSENT_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"));

    /** True when the user is in a country where ads need consent. */
    public static boolean checkCountry() {
        return CONSENT_COUNTRIES.contains(getCountry());
    }

    public static String getCountry() {
        Context context = BBHelper.getAppContext();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.ROOT);
    }
}
