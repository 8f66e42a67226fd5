package com.jalnoren.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * An action posted on the RxBus under {@link #TAG}: its code and its string values.
 */
public class CommonActionRxBean {

    public static final String TAG = "COMMON_ACTION";

    private int action;
    private final Map<String, String> stringValues = new HashMap<>();

    public void setAction(int action) {
        this.action = action;
    }

    public void setStringValue(String key, String value) {
        stringValues.put(key, value);
    }
}
