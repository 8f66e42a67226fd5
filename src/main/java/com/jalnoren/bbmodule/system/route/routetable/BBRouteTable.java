package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Base of the route tables: a table is registered under its route name and answers the game's
 * calls by interface name. startMatchInterface keeps the request and its params; the subclass
 * reads the params and sets the result, which the game gets back.
 */
public abstract class BBRouteTable {

    private final String routeName;
    private BBRouteRequest request;
    private JSONObject params = new JSONObject();

    public BBRouteTable(String routeName) {
        this.routeName = routeName;
    }

    /** The route name this table is registered under. */
    public String getPlatform() {
        return routeName;
    }

    public void startMatchInterface(BBRouteRequest request) {
        this.request = request;
        JSONObject json = null;
        if (!TextUtils.isEmpty(request.params)) {
            try {
                json = new JSONObject(request.params);
            } catch (JSONException e) {
                // Params that are no JSON object are read as none; getParameSrcString keeps them.
            }
        }
        params = json == null ? new JSONObject() : json;
    }

    /** The params as the game sent them. */
    protected String getParameSrcString() {
        return request.params;
    }

    /** The param, or "" when it is missing. */
    protected String getStringParame(String key) {
        return getStringParame(key, "");
    }

    protected String getStringParame(String key, String defaultValue) {
        return params.has(key) && !params.isNull(key) ? params.optString(key) : defaultValue;
    }

    protected int getIntegerParame(String key) {
        return getIntegerParame(key, 0);
    }

    protected int getIntegerParame(String key, int defaultValue) {
        return params.optInt(key, defaultValue);
    }

    protected boolean getBooleanParame(String key) {
        return getBooleanParame(key, false);
    }

    protected boolean getBooleanParame(String key, boolean defaultValue) {
        return params.optBoolean(key, defaultValue);
    }

    protected long getLongParame(String key, long defaultValue) {
        return params.optLong(key, defaultValue);
    }

    protected double getDoubleParame(String key) {
        return getDoubleParame(key, 0);
    }

    protected double getDoubleParame(String key, double defaultValue) {
        return params.optDouble(key, defaultValue);
    }

    /** The param as a JSON object (also when sent as JSON text), or null. */
    protected JSONObject getJSONObjectParame(String key) {
        JSONObject json = params.optJSONObject(key);
        if (json == null && !TextUtils.isEmpty(params.optString(key))) {
            try {
                json = new JSONObject(params.optString(key));
            } catch (JSONException e) {
                return null;
            }
        }
        return json;
    }

    /** Sets the result of the current call: a {@link BBRouteConstant} status or a value. */
    protected void setResult(Object result) {
        request.result = BBRouteConstant.toAnswer(result);
    }

    /** Sets a JSON text as the value of the current call. */
    protected void setResultJsonString(String json) {
        Object value = json;
        if (!TextUtils.isEmpty(json)) {
            try {
                value = new JSONTokener(json).nextValue();
            } catch (JSONException e) {
                value = json;
            }
        }
        if (!(value instanceof JSONObject) && !(value instanceof JSONArray)) {
            value = json;
        }
        setResult(value);
    }
}
