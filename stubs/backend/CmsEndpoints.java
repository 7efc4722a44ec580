// Stand-in for the CMS server the MRC screens read: pages of templates kept in memory, filled by addTemplate.
package backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * POST /cms/v2/page, form fields page_identity (and page_num from 1, page_size: one page; all by default): {"code":0,"msg":"success","data":{"count":n,"list":[..]}} with the
 * templates ({template, data: [{element_key, element_info: {value}}]}) added to that page; a request without a page
 * identity answers code 1 ("page_identity is empty").
 */
public final class CmsEndpoints {
    private static final Map<String, List<JSONObject>> sPages = new ConcurrentHashMap<>();
    private static boolean sRegistered;

    private CmsEndpoints() {
    }

    /** Registers the endpoint; returns the server's base URL. */
    public static synchronized String register() {
        if (!sRegistered) {
            sRegistered = true;
            LocalBackend.route("/cms/v2/page", CmsEndpoints::page);
        }
        return LocalBackend.start();
    }

    /** Adds a template to a page: its name and its elements' keys and values. */
    public static void addTemplate(String pageIdentity, String template, Map<String, String> elements) {
        try {
            JSONArray data = new JSONArray();
            for (Map.Entry<String, String> e : elements.entrySet()) {
                data.put(new JSONObject().put("element_key", e.getKey())
                        .put("element_info", new JSONObject().put("value", e.getValue())));
            }
            sPages.computeIfAbsent(pageIdentity, k -> new CopyOnWriteArrayList<>())
                    .add(new JSONObject().put("template", template).put("data", data));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void page(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        String pageIdentity = params.get("page_identity");
        try {
            if (pageIdentity == null || pageIdentity.isEmpty()) {
                LocalBackend.sendJson(exchange, 200, new JSONObject().put("code", 1).put("msg", "page_identity is empty"));
                return;
            }
            List<JSONObject> all = sPages.getOrDefault(pageIdentity, List.of());
            int size = Integer.parseInt(params.getOrDefault("page_size", String.valueOf(Math.max(all.size(), 1))));
            int from = Math.min(all.size(), (Integer.parseInt(params.getOrDefault("page_num", "1")) - 1) * size);
            JSONArray list = new JSONArray(all.subList(from, Math.min(all.size(), from + size)));
            LocalBackend.sendJson(exchange, 200, new JSONObject().put("code", 0).put("msg", "success")
                    .put("data", new JSONObject().put("count", list.length()).put("list", list)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
