/*
 * Returns the string stored under the argument key in the private SharedPreferences file named by
 * the string parameter, or null when absent.
 */
package ms.bd.device;

import android.content.Context;

public final class PrefsGetter extends CallDispatcher.CallHandler {
    @Override
    public Object handle(int command, long value, String prefsName, Object argument) throws Throwable {
        Context context = AppContextHolder.INSTANCE.context;
        String key = (String) argument;
        return context.getSharedPreferences(prefsName, 0).getString(key, null);
    }
}
