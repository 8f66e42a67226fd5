package com.ralbetec.jalnoren.utils;

import java.util.Locale;

/**
 * The device language.
 */
public class LanguageUtil {

    /** Language code of the current locale, e.g. "en", "zh", "vi". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
