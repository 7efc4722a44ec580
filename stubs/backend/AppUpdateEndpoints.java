// Stand-in for the app's update server: keeps the published releases of each package in memory and answers the update check with the newest release above the caller's version.
package backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AppUpdateEndpoints {
    public static final String CHECK = "/app/update/check";

    private static final List<Release> sReleases = new ArrayList<>();
    private static boolean sRegistered;

    private AppUpdateEndpoints() {
    }

    /** A published release of a package; clients below minSupportedCode must update. */
    public static final class Release {
        final String packageName;
        final int versionCode;
        final String versionName;
        final String downloadUrl;
        final String releaseNotes;
        final int minSupportedCode;

        public Release(String packageName, int versionCode, String versionName, String downloadUrl,
                String releaseNotes, int minSupportedCode) {
            this.packageName = packageName;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.downloadUrl = downloadUrl;
            this.releaseNotes = releaseNotes;
            this.minSupportedCode = minSupportedCode;
        }
    }

    public static synchronized void register() {
        if (!sRegistered) {
            LocalBackend.route(CHECK, AppUpdateEndpoints::check);
            sRegistered = true;
        }
    }

    public static synchronized void publish(Release release) {
        sReleases.add(release);
    }

    public static synchronized void clear() {
        sReleases.clear();
    }

    private static void check(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        String packageName = params.get("package");
        int clientCode;
        try {
            clientCode = Integer.parseInt(params.get("version_code"));
        } catch (NumberFormatException e) {
            LocalBackend.sendJson(exchange, 400, "{\"message\":\"version_code is required\"}");
            return;
        }
        Release latest = null;
        synchronized (AppUpdateEndpoints.class) {
            for (Release release : sReleases) {
                if (release.packageName.equals(packageName)
                        && (latest == null || release.versionCode > latest.versionCode)) {
                    latest = release;
                }
            }
        }
        try {
            JSONObject data = new JSONObject();
            if (latest != null && latest.versionCode > clientCode) {
                data.put("latest_version_code", latest.versionCode)
                        .put("latest_version", latest.versionName)
                        .put("download_url", latest.downloadUrl)
                        .put("release_notes", latest.releaseNotes)
                        .put("force_update", clientCode < latest.minSupportedCode);
            } else {
                data.put("latest_version_code", clientCode);
            }
            LocalBackend.sendJson(exchange, 200, new JSONObject().put("message", "success").put("data", data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
