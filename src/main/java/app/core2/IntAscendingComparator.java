/*
 * Raw Comparator that orders Integer values ascending by subtracting them.
 */
package app.core2;

import java.util.Comparator;

/**
 * ascending order
 */
public class IntAscendingComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        return (Integer) a - (Integer) b;
    }
}
