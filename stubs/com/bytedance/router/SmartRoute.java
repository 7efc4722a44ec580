// Stand-in for the maker's URL router route builder: collects parameters, then opens the activity registered for the URL (the URL becomes the intent's data; query parameters and params become extras).
package com.bytedance.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.bytedance.router.interceptor.IInterceptor;

import java.io.Serializable;
import java.util.ArrayList;

public class SmartRoute {
    private static final String TAG = "SmartRoute";
    private final Context context;
    private final String url;
    private final Bundle params = new Bundle();

    SmartRoute(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public SmartRoute withParam(String key, String value) {
        params.putString(key, value);
        return this;
    }

    public SmartRoute withParam(String key, int value) {
        params.putInt(key, value);
        return this;
    }

    public SmartRoute withParam(String key, long value) {
        params.putLong(key, value);
        return this;
    }

    public SmartRoute withParam(String key, boolean value) {
        params.putBoolean(key, value);
        return this;
    }

    public SmartRoute withParam(String key, double value) {
        params.putDouble(key, value);
        return this;
    }

    public SmartRoute withParam(String key, Parcelable value) {
        params.putParcelable(key, value);
        return this;
    }

    public SmartRoute withParam(String key, Serializable value) {
        params.putSerializable(key, value);
        return this;
    }

    public SmartRoute withParam(Bundle bundle) {
        if (bundle != null) {
            params.putAll(bundle);
        }
        return this;
    }

    public SmartRoute withParamStringList(String key, ArrayList<String> value) {
        params.putStringArrayList(key, value);
        return this;
    }

    /** The intent for the URL's activity (no component when no activity is registered for it). */
    public Intent buildIntent() {
        return intentFor(url, fill(new Intent(), url));
    }

    /** Runs the interceptors, then starts the activity; false when the route was taken over or has no activity. */
    public boolean open() {
        RouteIntent routeIntent = new RouteIntent(url, fill(new Intent(), url));
        for (IInterceptor interceptor : SmartRouter.interceptors()) {
            if (interceptor.matchInterceptRules(routeIntent) && interceptor.onInterceptRoute(context, routeIntent)) {
                return false;
            }
        }
        String target = routeIntent.getUrl();
        Intent intent = intentFor(target, fill(new Intent(routeIntent.getExtra()), target));
        if (intent.getComponent() == null || context == null) {
            Log.w(TAG, "no activity for route " + target);
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private Intent fill(Intent intent, String target) {
        if (target != null) {
            Uri uri = Uri.parse(target);
            // The page gets its link as the intent's data, as the router hands it on.
            intent.setData(uri);
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    intent.putExtra(name, uri.getQueryParameter(name));
                }
            }
        }
        intent.putExtras(params);
        return intent;
    }

    private Intent intentFor(String target, Intent intent) {
        Class<?> activity = SmartRouter.findRoute(target);
        if (activity != null && context != null) {
            intent.setClass(context, activity);
        }
        return intent;
    }
}
