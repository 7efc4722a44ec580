/*
 * Answers a dispatcher call with a three-way integer taken from the system's current sticky
 * broadcast for one action. It returns 1 when an int extra is 2 or 5, 0 for any other value, and
 * -1 when no such broadcast is held.
 */
package ms.bd.device;

import android.content.Intent;
import android.content.IntentFilter;

public final class ChargingStateProvider extends CallDispatcher.CallHandler {

    @Override
    public Object handle(int code, long number, String text, Object data) throws Throwable {
        CounterManager manager = CounterManager.getInstance(AppContextHolder.INSTANCE.context);
        // A null receiver registers nothing, so this call only returns the last sticky intent for
        // the filter, or null if there is none.
        Intent intent = manager.context.registerReceiver(null, new IntentFilter((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {})));
        int result = -1;
        if (intent != null) {
            // The same -1 default is used when the extra is absent, so a present intent without
            // the extra yields 0.
            int intExtra = intent.getIntExtra((String) StringDecoder.decode(0x1000001, 0, 0L, "", new byte[] {}), -1);
            if (intExtra == 2 || intExtra == 5) {
                result = 1;
            }
            else {
                result = 0;
            }
        }
        return Integer.valueOf(result);
    }
}
