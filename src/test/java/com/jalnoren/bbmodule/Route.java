/*
 * Thin wrapper over BBRouteManager.route that parses each answer as JSON for the route tests.
 */
package com.jalnoren.bbmodule;

import com.jalnoren.bbmodule.system.route.BBRouteManager;

import org.json.JSONException;
import org.json.JSONObject;

/** Calls a route as the game does and reads the answer. */
final class Route {
    private Route() {}

    static JSONObject call(String route, String name, String params) {
        String answer = BBRouteManager.route(route, name, params);
        try {
            // A null answer stays null. Text that is not JSON fails the test, with that text as
            // the message.
            return answer == null ? null : new JSONObject(answer);
        } catch (JSONException e) {
            throw new AssertionError(answer, e);
        }
    }

    static int code(String route, String name, String params) {
        // A missing code gives -1, and a null answer throws a NullPointerException.
        return call(route, name, params).optInt("code", -1);
    }
}
