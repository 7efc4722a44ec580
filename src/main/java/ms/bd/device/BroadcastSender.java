/*
 * Turns a dispatched call into a broadcast whose action is the string argument and whose extras
 * are key/value pairs from a string array. It always returns null.
 */
package ms.bd.device;

import android.content.Context;
import android.content.Intent;

public final class BroadcastSender extends CallDispatcher.CallHandler {
    @Override
    public Object handle(int command, long value, String action, Object argument) throws Throwable {
        Context context = AppContextHolder.INSTANCE.context;
        String[] extras = (String[]) argument;
        // An odd-length array, a null action or array, or no context skips sending silently.
        if (context != null && action != null && extras != null && extras.length % 2 == 0) {
            Intent intent = new Intent(action);
            // Setting the package limits delivery to receivers inside this app.
            intent.setPackage(context.getPackageName());

            // extras holds alternating key/value pairs
            for (int i = 0; i < extras.length; i += 2) {
                intent.putExtra(extras[i], extras[i + 1]);
            }

            context.sendBroadcast(intent);
        }

        return null;
    }
}
