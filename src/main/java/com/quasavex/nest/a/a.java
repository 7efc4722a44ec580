package com.quasavex.nest.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.quasavex.nest.c.b;

import org.json.JSONException;
import org.json.JSONObject;

/** The phone's and app's facts (client data), sent once: a(Context) gathers them, a() sends them. */
public class a {
    private static final JSONObject CLIENT = new JSONObject();
    private final Context context;

    public a(Context context) {
        this.context = context;
    }

    public static void a(Context context) {
        try {
            CLIENT.put("package", context.getPackageName())
                    .put("model", Build.MODEL).put("manufacturer", Build.MANUFACTURER)
                    .put("os_version", Build.VERSION.RELEASE).put("sdk", Build.VERSION.SDK_INT)
                    .put("language", java.util.Locale.getDefault().toString());
            CLIENT.put("app_version", context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (JSONException | PackageManager.NameNotFoundException ex) {
            b.c("NestAgent", "client data: " + ex.getMessage());
        }
    }

    public void a() {
        if (com.quasavex.nest.c.a.a("/client", CLIENT.toString()) != null) {
            new com.quasavex.nest.c.e(context).a("hasPostInfo", true);
        }
    }
}
