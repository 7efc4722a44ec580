package app.pia.comparators;

import java.util.Comparator;
import java.util.Map;

/**
 * Shared stateless instance; entries passed in must hold Long values.
 */
public final class EntryValueComparator implements Comparator {
    public static final EntryValueComparator INSTANCE = new EntryValueComparator();

    // Orders map entries by their Long value, largest first
    @Override
    public final int compare(Object first, Object second) {
        Map.Entry firstEntry = (Map.Entry) first;
        Map.Entry secondEntry = (Map.Entry) second;
        // A null or non-Long value fails on cast or unboxing. Example: values 3 and 7 give a positive
        // result, so 7 sorts first.
        return Long.compare((Long) secondEntry.getValue(), (Long) firstEntry.getValue());
    }
}
