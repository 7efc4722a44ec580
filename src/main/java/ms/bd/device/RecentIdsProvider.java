/*
 * Answers a dispatcher call with up to the ten newest entries of the shared CounterManager's
 * levelHistory as an int array, oldest first.
 */
package ms.bd.device;

import java.util.List;

public final class RecentIdsProvider extends CallDispatcher.CallHandler {

    @Override
    public Object handle(int code, long number, String text, Object data) throws Throwable {
        CounterManager inst = CounterManager.getInstance(AppContextHolder.INSTANCE.context);
        // At most this many of the latest entries are returned
        int count = 10;
        // The manager's lock is held for the whole read, so the size and the sublist are taken
        // from the same state.
        synchronized (inst) {
            int size = inst.levelHistory.size();
            int[] results = null;
            if (size > 0) {
                if (size == 1) {
                    results = new int[] {
                            inst.levelHistory.get(0)
                    };
                } else {
                    try {
                        // Example: with 14 entries the range is 4 to 14, which gives the last 10;
                        // with 3 entries max clamps the start to 0, so all 3 are returned.
                        List<Integer> cdsLast = inst.levelHistory.subList(Math.max(size - count, 0), size);
                        results = new int[cdsLast.size()];
                        for (int index = 0; index < cdsLast.size(); index++) {
                            results[index] = cdsLast.get(index);
                        }
                    } catch (Throwable th) {
                        results = null;
                    }
                }
            }
            if (results == null) {
                // Callers always get an array, never null, even for an empty history.
                return new int[] {};
            }
            return results;
        }
    }
}
