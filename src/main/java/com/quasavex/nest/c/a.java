package com.quasavex.nest.c;

import android.app.ActivityManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import com.quasavex.nest.NestSettings;
import com.quasavex.nest.interfaces.SendPolicy;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The agent's device facts (process name, network, location) and its calls to the report server. */
public class a {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** This process's name. */
    public static String a(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** The send policy in force. */
    public static SendPolicy a() {
        return NestSettings.sendPolicy;
    }

    /** Whether a network is connected. */
    public static boolean c(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "latitude,longitude" of the last known location when location is on and allowed, else "". */
    public static String e(Context context) {
        if (!NestSettings.autoLocation) {
            return "";
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location.getLatitude() + "," + location.getLongitude();
                }
            }
        } catch (SecurityException e) {
            b.c("NestAgent", "no location permission");
        }
        return "";
    }

    /** Sends body (JSON; GET when null) to the report server's path; the answer, or null when it failed. */
    public static String a(String path, String body) {
        Request.Builder request = new Request.Builder().url(NestSettings.urlPrefix + path);
        if (body != null) {
            request.post(RequestBody.create(MediaType.parse("application/json"), body));
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            b.c("NestAgent", "report to " + path + " failed: " + e.getMessage());
            return null;
        }
    }
}
