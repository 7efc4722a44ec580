package com.quasavex.nest.a;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the bound user identity (user id, name, provider) to the report server. */
public class m {
    private final JSONObject user = new JSONObject();

    public m(Context context, String userId, String userName, String provider) {
        try {
            user.put("userid", userId).put("userName", userName).put("provider", provider);
        } catch (JSONException ex) {
            com.quasavex.nest.c.b.c("NestAgent", "user: " + ex.getMessage());
        }
    }

    public void a() {
        com.quasavex.nest.c.a.a("/user", user.toString());
    }
}
