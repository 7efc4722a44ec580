/*
 * Samples the battery each time the handler is invoked and appends the packed value to the history
 * held by the shared CounterManager. The value is status * 10000 + percent, so status 2 at 85%
 * becomes 20085.
 */
package ms.bd.device;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class BatterySampler extends FriendDataController.CallHandler {
    // Records battery status and level as one packed sample; the history is cut to its last 10 entries once it exceeds 20.
    @Override
    public Object invoke(int input, long outSize, String signature, Object context) throws Throwable {
        CounterManager counterManager = CounterManager.getInstance(AppContextHolder.INSTANCE.context);
        Objects.requireNonNull(counterManager);
        // This default equals the packed value when both reads return -1 (-1 * 10000 + -1), so a
        // swallowed exception and a missing battery intent store the same number.
        Integer status = -10001;
        try {
            // Locks on the singleton so that the two reads happen together with respect to other
            // code synchronizing on the same manager.
            synchronized (counterManager) {
                status = Integer.valueOf(counterManager.getBatteryStatus() * 10000 + counterManager.getBatteryPercent());
            }
        } catch (Exception e) {
        } catch (Throwable th) {
            throw th;
        }
        if (status != null) {
            counterManager.levelHistory.add(status);
            List<Integer> portion = new ArrayList<>();
            try {
                int historyLen = counterManager.levelHistory.size();
                // Worked trim: the 21st add makes historyLen 21, so indices 11 to 20 (the newest
                // ten) are copied. The list then grows back to 21 before the next trim.
                if (historyLen > 20) {
                    portion.addAll(counterManager.levelHistory.subList(historyLen - 10, historyLen));
                    counterManager.levelHistory.clear();
                    // Replaces the list reference after clearing, so anyone still holding the old
                    // list sees it empty.
                    counterManager.levelHistory = portion;
                }
            } catch (Throwable th2) {
            }
        }
        return null;
    }
}
