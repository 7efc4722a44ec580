package app.sdk.http.request;

import java.util.Map;

import okhttp3.FormBody;

/** Form bodies of request parameters. */
public final class FormBodies {
    private FormBodies() {
    }

    public static FormBody create(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }
}
