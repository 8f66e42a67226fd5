package com.jalnoren.bbmodule.system.route.handler;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.RouteRequest;

/**
 * Base of the route handlers: keeps the request being handled, reads its params and sets its
 * reply.
 */
public abstract class BaseRouteHandler {

    private final String route;
    private RouteRequest request;

    public BaseRouteHandler(String route) {
        this.route = route;
    }

    public String getRoute() {
        return route;
    }

    public void dispatch(RouteRequest request) {
        this.request = request;
    }

    protected void reply(Object response) {
        request.reply = BBRouteConstant.toAnswer(response);
    }

    protected void replyBoolean(boolean value) {
        reply(value);
    }

    protected void replyNetworkType(String type) {
        reply(type);
    }

    /** The param, or "" when it is missing. */
    protected String getString(String key) {
        return request.params.optString(key, "");
    }

    protected int getInt(String key) {
        return request.params.optInt(key);
    }

    protected boolean getBoolean(String key) {
        return request.params.optBoolean(key);
    }
}
