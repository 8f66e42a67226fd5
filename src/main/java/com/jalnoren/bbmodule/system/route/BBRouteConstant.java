package com.jalnoren.bbmodule.system.route;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The status results of a route call, and the answer the game gets: {"code":..,"msg":..} for a
 * status, {"code":0,"msg":"success","data":..} for a value.
 */
public class BBRouteConstant {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FORMAT_ERROR = 1;
    public static final int CODE_PARAM_ERROR = 2;
    public static final int CODE_FINAL = 3;

    private final int code;
    private final String msg;

    private BBRouteConstant(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public static BBRouteConstant getRequestSuccess() {
        return new BBRouteConstant(CODE_SUCCESS, "success");
    }

    /** The params are missing or not in the expected form. */
    public static BBRouteConstant getRequestFormatError() {
        return new BBRouteConstant(CODE_FORMAT_ERROR, "format error");
    }

    public static BBRouteConstant getRequestParamError() {
        return getRequestParamError("param error");
    }

    public static BBRouteConstant getRequestParamError(String msg) {
        return new BBRouteConstant(CODE_PARAM_ERROR, msg);
    }

    /** The request was valid but could not be carried out. */
    public static BBRouteConstant getRequestFinal() {
        return new BBRouteConstant(CODE_FINAL, "final");
    }

    /**
     * The answer for the game: a status as it is, any other value as the data of a success.
     * Lists become JSON arrays; JSON text given as a {@link JSONObject} or array stays JSON.
     */
    public static String toAnswer(Object result) {
        JSONObject json = new JSONObject();
        try {
            if (result instanceof BBRouteConstant) {
                BBRouteConstant status = (BBRouteConstant) result;
                json.put("code", status.code);
                json.put("msg", status.msg);
            } else {
                json.put("code", CODE_SUCCESS);
                json.put("msg", "success");
                json.put("data", JSONObject.wrap(result));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
