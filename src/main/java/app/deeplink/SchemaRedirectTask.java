/*
 * Resolves a link's scheme over the network. It sends a GET to the link URL without following
 * redirects and reads the scheme query parameter from the response's Location header.
 * AppLinkSchemaResolver creates it with the request URL, connect timeout and original start time,
 * then runs it asynchronously. After timing the request it reports the status code and duration.
 * It then passes the scheme to the app-link callback, appending the original link's query
 * parameters for the store page. If no scheme was found, it reports a failure carrying the elapsed
 * time.
 */
package app.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.main.utils.AppendSchemaUtils;
import com.bytedance.ug.sdk.deeplink.CallBackForAppLink;
import com.bytedance.ug.sdk.deeplink.callback.CallbackManager;
import com.bytedance.ug.sdk.deeplink.monitor.MonitorUtil;
import com.bytedance.ug.sdk.deeplink.utils.EventUtil;
import com.bytedance.ug.sdk.deeplink.utils.JSONUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.util.text.TextHelper;

public class SchemaRedirectTask implements Runnable{

    public final CallBackForAppLink callback;
    public final int timeout;
    public final String url;
    public final long startTime;
    public final Uri uri;

    public SchemaRedirectTask(String url, int timeout, long startTime, CallBackForAppLink callback, Uri uri) {
        this.url = url;
        this.timeout = timeout;
        this.startTime = startTime;
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public void run() {
        // These defaults mean a failed request leaves code at -1 and location empty, which ends in
        // the failure branch below.
        String schema = "";
        long start = System.currentTimeMillis();
        int code = -1;
        String location = "";
        HttpURLConnection conn = null;
        try {
            // Any exception from connecting or reading the response is swallowed, and the
            // connection is still closed in finally.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("accept","*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setConnectTimeout(timeout);
            // NOTE: else it is nothing but Uri of itself
            conn.setInstanceFollowRedirects(false);
            // Reading a header field sends the request implicitly, so Location comes from the
            // redirect response itself.
            location = conn.getHeaderField("Location");
            code = conn.getResponseCode();
            conn.getResponseCode();
        } catch (Throwable t) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The duration covers only the network request from start, while monitor reports use the
        // resolver's startTime.
        long duration = System.currentTimeMillis() - start;
        EventUtil.sendNetworkTimeConsumingEvent(code, duration, timeout);

        if (!TextUtils.isEmpty(location)) {
            try {
                // A Location without a scheme parameter gives null, which TextUtils.isEmpty treats
                // as empty.
                schema = Uri.parse(location).getQueryParameter("scheme");
            } catch (Throwable ignore) {}
        }

        final JSONObject result = new JSONObject();
        if (!TextUtils.isEmpty(schema)) {
            MonitorUtil.parseDeepLink(1, result, startTime);
            Logger.d("AppLinkSchemaResolver", "callbackForAppLink originUri=" + uri + " ,schema=" + schema);
            Uri schemaUri = Uri.parse(schema);
            // store page schemas carry over the query parameters of the original link
            if ("//assistant/main_page_store".equals("//" + schemaUri.getHost() + schemaUri.getPath())) {
                Map<String, String> params;
                try {
                    Set<String> keys = uri.getQueryParameterNames();
                    // A link with no query parameters appends an empty map.
                    if (keys.isEmpty()) {
                        params = Collections.emptyMap();
                    } else {
                        // A LinkedHashMap keeps the link's parameter order. The version-code
                        // parameter and keys without a value are skipped.
                        params = new LinkedHashMap<>();
                        for (String key : keys) {
                            if ("zlink_update_version_code".equals(key)) continue;
                            String value = uri.getQueryParameter(key);
                            if (value == null) continue;
                            params.put(key, value);
                        }
                    }
                } catch (Throwable ignore) {
                    // If reading the parameters throws, an empty map is appended instead.
                    params = Collections.emptyMap();
                }
                schema = AppendSchemaUtils.INSTANCE.appendSchemaParams(schema, params);
            }
            CallbackManager.callbackForAppLink(callback, schema);
        } else {
            // A 350 ms request that yields no scheme records a message ending in "350 ms".
            String tp = TextHelper.concatStringLongString("the scheme which request is empty and the time for request is ", duration, " ms");
            JSONUtils.safePutString(result, "error_msg", tp);
            MonitorUtil.parseDeepLink(0, result, startTime);
        }
    }
}
