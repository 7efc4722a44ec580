// Stand-in for the security SDK's application-context holder: the SDK's start hands in the context the call handlers read.
package ms.bd.device;

import android.content.Context;

public final class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();

    public volatile Context context;

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
