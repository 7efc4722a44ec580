// Backend endpoints of the forum's image upload (uploader/api/ForumUploaderApi): temporary upload credentials,
// then the URL each uploaded image key is served at.
package backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.UUID;

public final class ImageXEndpoints {
    private ImageXEndpoints() {
    }

    /** Registers the endpoints and returns the backend's base URL. */
    public static String register() {
        LocalBackend.route("/ttarch/api/upload/v1/imagex/token", ImageXEndpoints::token);
        LocalBackend.route("/ttarch/api/upload/v1/imagex/url", ImageXEndpoints::url);
        return LocalBackend.start();
    }

    /** New credentials for each request. */
    private static void token(HttpExchange exchange) throws IOException {
        try {
            LocalBackend.sendJson(exchange, 200, new JSONObject().put("code", 0).put("data", new JSONObject()
                    .put("access_key_id", UUID.randomUUID().toString())
                    .put("secret_access_key", UUID.randomUUID().toString())
                    .put("session_token", UUID.randomUUID().toString())));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {"uris": [key, ..]}: each key with the backend's URL of it. */
    private static void url(HttpExchange exchange) throws IOException {
        try {
            JSONArray uris = LocalBackend.json(exchange).optJSONArray("uris");
            JSONArray data = new JSONArray();
            for (int i = 0; uris != null && i < uris.length(); i++) {
                String uri = uris.getString(i);
                data.put(new JSONObject().put("uri", uri).put("main_url", LocalBackend.start() + "/imagex/" + uri)
                        .put("backup_url", ""));
            }
            LocalBackend.sendJson(exchange, 200, new JSONObject().put("code", 0).put("data", data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
