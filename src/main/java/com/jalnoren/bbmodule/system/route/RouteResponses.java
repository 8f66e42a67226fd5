package com.jalnoren.bbmodule.system.route;

/**
 * Replies of the route handlers; they have the same form as the route tables' results.
 */
public class RouteResponses {

    public static BBRouteConstant success() {
        return BBRouteConstant.getRequestSuccess();
    }

    public static BBRouteConstant invalidParams() {
        return BBRouteConstant.getRequestParamError();
    }
}
