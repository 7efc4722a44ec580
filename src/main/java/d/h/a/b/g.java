package d.h.a.b;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON helper over one shared Gson: d writes an object as JSON, b reads JSON into the given type.
 */
public final class g {
    private static final Gson GSON = new Gson();

    public static String d(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T b(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
