package com.ralbetec.jalnoren.baseservice.business;

import com.jalnoren.config.ConfigConstants;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Registers the app's business parts with the base services.
 */
public class AppBusinessHelper {

    /** Registers the online config keys the app's own code reads (those of ConfigConstants). */
    public static void registerConfig() {
        StringBuilder keys = new StringBuilder();
        for (Field field : ConfigConstants.class.getFields()) {
            try {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                    keys.append(field.get(null)).append(',');
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        ConfigManager.addMatrixConfigKey(keys.toString());
    }
}
