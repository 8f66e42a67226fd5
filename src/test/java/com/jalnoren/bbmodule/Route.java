package com.jalnoren.bbmodule;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnoren.bbmodule.system.route.BBRouteManager;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.ralbetec.jalnoren.SplashAct;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Calls a route as the game does and reads the answer. */
final class Route {
    private Route() {}

    static JSONObject call(String route, String name, String params) {
        String answer = BBRouteManager.route(route, name, params);
        try {
            return answer == null ? null : new JSONObject(answer);
        } catch (JSONException e) {
            throw new AssertionError(answer, e);
        }
    }

    static int code(String route, String name, String params) {
        return call(route, name, params).optInt("code", -1);
    }

    /** The game screen, opened as the splash screen opens it. */
    static FrameworkActivity game() {
        Intent next = shadowOf(Robolectric.buildActivity(SplashAct.class).setup().get()).getNextStartedActivity();
        return Robolectric.buildActivity(FrameworkActivity.class, next).setup().get();
    }
}
