// Stand-in for the push server's alliance (partner wake-up) endpoints: partner apps registered here are
// handed to the other apps that ask, their component uris signed with this server's key, whose public half it serves;
// and the marketing resource (IMC) query, which answers with the resources a test put here (none unless one does).
package backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET /cloudpush/alliance/sign_key/: the server's RSA public key (X.509, Base64), as SignUtil reads it.
 * GET /cloudpush/alliance/partners/?aid=..: {"partners": [...]}, every registered partner app except those of the
 * asking aid, each component's "uri" with its "sign" (SHA256withRSA, Base64), as PartnerWakeUpHelper reads it.
 * POST /api/v2/resource/asset-sdk {"id_list": "a,b", ...}: {"code": 0, "data": {id: resource, ...}} with the
 * resource put for each asked id that has one (none: "data": {}), as ResourceRepo reads it; a body without an id list
 * gets code 1.
 */
public final class PushAllianceEndpoints {
    private static final KeyPair KEYS = newKeys();
    /** Partner apps by package: the aid they belong to, and the partner entry as the wake-up config lists it. */
    private static final Map<String, Object[]> sPartners = new ConcurrentHashMap<>();
    /** Marketing resources by resource id, each as json2ResourceList reads it (display_type, asset_list, ...). */
    private static final Map<String, JSONObject> sResources = new ConcurrentHashMap<>();
    private static boolean sRegistered;

    private PushAllianceEndpoints() {
    }

    /** Registers the endpoints; returns the server's base URL. */
    public static synchronized String register() {
        if (!sRegistered) {
            sRegistered = true;
            LocalBackend.route("/cloudpush/alliance/sign_key/", exchange -> send(exchange,
                    Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded())));
            LocalBackend.route("/cloudpush/alliance/partners/", PushAllianceEndpoints::partners);
            LocalBackend.route("/api/v2/resource/asset-sdk", PushAllianceEndpoints::resources);
        }
        return LocalBackend.start();
    }

    /** A partner app of the alliance, belonging to the app id aid. */
    public static void addPartner(String aid, JSONObject partner) {
        sPartners.put(partner.optString("pkg"), new Object[]{aid, partner});
    }

    /** The marketing resource the query answers for resourceId; null takes it off. */
    public static void putResource(String resourceId, JSONObject resource) {
        if (resource == null) {
            sResources.remove(resourceId);
        } else {
            sResources.put(resourceId, resource);
        }
    }

    private static void partners(HttpExchange exchange) throws IOException {
        String aid = LocalBackend.params(exchange).get("aid");
        JSONArray list = new JSONArray();
        try {
            for (Object[] entry : sPartners.values()) {
                if (entry[0].equals(aid)) {
                    continue;
                }
                JSONObject partner = new JSONObject(entry[1].toString());
                JSONArray components = partner.optJSONArray("components");
                for (int i = 0; components != null && i < components.length(); i++) {
                    JSONObject component = components.getJSONObject(i);
                    component.put("sign", sign(component.optString("uri")));
                }
                list.put(partner);
            }
            LocalBackend.sendJson(exchange, 200, new JSONObject().put("partners", list));
        } catch (JSONException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void resources(HttpExchange exchange) throws IOException {
        String ids = LocalBackend.json(exchange).optString("id_list");
        boolean asked = !ids.isEmpty();
        try {
            JSONObject data = new JSONObject();
            for (String id : ids.split(",")) {
                JSONObject resource = sResources.get(id);
                if (resource != null) {
                    data.put(id, resource);
                }
            }
            LocalBackend.sendJson(exchange, 200, new JSONObject().put("code", asked ? 0 : 1)
                    .put("msg", asked ? "success" : "no id_list").put("data", data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sign(String text) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(KEYS.getPrivate());
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    private static void send(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static KeyPair newKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
