// Stand-in for the update SDK: asks the app's update server for the newest release, compares it with the installed version and offers it in a dialog that downloads the package.
package com.ss.android.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateHelper {
    /** Path of the update check on the update server. */
    public static final String CHECK_PATH = "/app/update/check";
    private static final int TIMEOUT_MS = 10_000;
    private static final UpdateHelper INSTANCE = new UpdateHelper();

    private Context mContext;
    private String mHost;
    private volatile JSONObject mLatest;
    private volatile boolean mUpdating;

    public static UpdateHelper getInstance() {
        return INSTANCE;
    }

    /** The host gives the app context and the update server's base URL (a setting, e.g. this machine's backend). */
    public void init(Context context, String host) {
        mContext = context.getApplicationContext();
        mHost = host;
    }

    public boolean isCanUpdate() {
        return isCanUpdate(false);
    }

    /** Asks the server for a release newer than the installed one; false when there is none or the server can't be reached. */
    public boolean isCanUpdate(boolean manual) {
        mLatest = null;
        if (mContext == null || mHost == null) {
            return false;
        }
        PackageInfo info = currentPackage();
        if (info == null) {
            return false;
        }
        String url = mHost + CHECK_PATH + "?package=" + Uri.encode(info.packageName)
                + "&version_code=" + info.versionCode + "&manual=" + (manual ? 1 : 0);
        try {
            JSONObject reply = new JSONObject(get(url));
            JSONObject data = reply.optJSONObject("data");
            if (data != null && data.optInt("latest_version_code") > info.versionCode) {
                mLatest = data;
                return true;
            }
        } catch (IOException | JSONException e) {
            return false;
        }
        return false;
    }

    /** True when the last check said the installed version is below the oldest one still supported. */
    public boolean isRealCurrentVersionOut() {
        JSONObject latest = mLatest;
        return latest != null && latest.optBoolean("force_update");
    }

    public boolean isUpdating() {
        return mUpdating;
    }

    /**
     * Checks again; with a newer release it shows a dialog offering it (titled with updateTitle),
     * otherwise it shows noUpdateMessage.
     */
    public void showUpdateCheckDialog(Context context, String noUpdateMessage, String updateTitle) {
        if (!isCanUpdate(true)) {
            if (noUpdateMessage != null && !noUpdateMessage.isEmpty()) {
                Toast.makeText(context, noUpdateMessage, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        final JSONObject latest = mLatest;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(updateTitle == null || updateTitle.isEmpty() ? "New version" : updateTitle)
                .setMessage(latest.optString("latest_version") + "\n" + latest.optString("release_notes"))
                .setPositiveButton("Update", (dialog, which) -> download(context, latest));
        if (!latest.optBoolean("force_update")) {
            builder.setNegativeButton("Later", null);
        }
        builder.setCancelable(!latest.optBoolean("force_update")).show();
    }

    private void download(Context context, JSONObject latest) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String url = latest.optString("download_url");
        if (manager == null || url.isEmpty()) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(latest.optString("latest_version"))
                .setMimeType("application/vnd.android.package-archive");
        manager.enqueue(request);
        mUpdating = true;
    }

    private PackageInfo currentPackage() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("update check answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
