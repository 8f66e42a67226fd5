package com.jalnoren.bbmodule.system.route;

import org.json.JSONObject;

/**
 * One call of the game into a route handler: the action and its params.
 */
public class RouteRequest {

    public String action;
    public JSONObject params;
    /** The handler's reply, null when it gave none. */
    public String reply;

    public RouteRequest(String action, JSONObject params) {
        this.action = action;
        this.params = params;
    }
}
