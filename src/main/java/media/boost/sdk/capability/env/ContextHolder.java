package media.boost.sdk.capability.env;

import android.content.Context;

/**
 * The context the boost capabilities work in; init keeps only the application context.
 */
public class ContextHolder {
    public static Context context;

    public static void init() {
        if (context != null && context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
    }
}
