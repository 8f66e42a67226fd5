package com.jalnoren.bbmodule.system.route;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.handler.BaseRouteHandler;
import com.jalnoren.bbmodule.system.route.routetable.BBRouteTable;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The registry of the route tables and handlers. The game calls {@link #route} with the route
 * name, the interface name and the params (JSON) and gets the answer back, or null when the route
 * or interface is unknown or gives no answer. Calls run on the UI thread; a call from the game's
 * thread waits for it.
 */
public class BBRouteManager {

    private static final String TAG = "BBRouteManager";
    private static final long CALL_TIMEOUT_MS = 5000;

    private static final Map<String, BBRouteTable> tables = new ConcurrentHashMap<>();
    private static final Map<String, BaseRouteHandler> handlers = new ConcurrentHashMap<>();

    public static void register(BBRouteTable table) {
        tables.put(table.getPlatform(), table);
    }

    public static void register(BaseRouteHandler handler) {
        handlers.put(handler.getRoute(), handler);
    }

    /** The game's entry point. */
    public static String route(String routeName, String interfaceName, String params) {
        LogUtil.d(TAG, routeName + "/" + interfaceName + " " + params);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return call(routeName, interfaceName, params);
        }
        FutureTask<String> task = new FutureTask<>(() -> call(routeName, interfaceName, params));
        new Handler(Looper.getMainLooper()).post(task);
        try {
            return task.get(CALL_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            LogUtil.e(TAG, routeName + "/" + interfaceName + ": " + e);
            return null;
        }
    }

    private static String call(String routeName, String interfaceName, String params) {
        if (TextUtils.isEmpty(routeName) || TextUtils.isEmpty(interfaceName)) {
            return null;
        }
        BBRouteTable table = tables.get(routeName);
        if (table != null) {
            BBRouteRequest request = new BBRouteRequest(routeName, interfaceName, params);
            table.startMatchInterface(request);
            return request.result;
        }
        BaseRouteHandler handler = handlers.get(routeName);
        if (handler != null) {
            JSONObject json;
            try {
                json = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
            } catch (JSONException e) {
                json = new JSONObject();
            }
            RouteRequest request = new RouteRequest(interfaceName, json);
            handler.dispatch(request);
            return request.reply;
        }
        return null;
    }
}
