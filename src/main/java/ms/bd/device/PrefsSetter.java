/*
 * Stores the argument string in SharedPreferences; the target string carries both file name and
 * key, joined by a decoded delimiter. commit writes synchronously before null is returned.
 */
package ms.bd.device;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsSetter extends CallDispatcher.CallHandler {
    @Override
    public Object handle(int command, long value, String target, Object argument) throws Throwable {
        Context context = AppContextHolder.INSTANCE.context;
        String newValue = (String) argument;
        String[] parts = target.split((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{26, 47}));
        // The target must contain the delimiter; split treats it as a regex, and with only one
        // part, reading parts[1] throws.
        String prefsName = parts[0];
        String key = parts[1];
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
        editor.putString(key, newValue);
        editor.commit();
        return null;
    }
}
