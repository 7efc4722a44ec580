// Stand-in for the IM SDK's sorted list of disjoint ranges of checked message indexes.
package com.bytedance.im.core.model;

import java.util.ArrayList;
import java.util.List;

public class RangeList {
    public final List<Range> ranges = new ArrayList<>();

    public synchronized boolean check(long value) {
        for (Range r : ranges) {
            if (r.contains(value)) {
                return true;
            }
        }
        return false;
    }

    /** Adds a range, joining every range it overlaps or touches, and keeps the list sorted. */
    public synchronized void merge(Range range) {
        if (range == null || !range.isValid()) {
            return;
        }
        Range merged = range.copy();
        List<Range> rest = new ArrayList<>();
        for (Range r : ranges) {
            if (!merged.merge(r)) {
                rest.add(r);
            }
        }
        rest.add(merged);
        java.util.Collections.sort(rest, (a, b) -> Long.compare(a.start, b.start));
        ranges.clear();
        ranges.addAll(rest);
    }

    public synchronized RangeList copy() {
        RangeList list = new RangeList();
        for (Range r : ranges) {
            list.ranges.add(r.copy());
        }
        return list;
    }

    public synchronized boolean isRangeListNullOrEmpty() {
        return ranges.isEmpty();
    }

    /** The widest range, or null when empty. */
    public synchronized Range getMaxRange() {
        Range max = null;
        for (Range r : ranges) {
            if (max == null || r.end - r.start > max.end - max.start) {
                max = r;
            }
        }
        return max;
    }

    @Override
    public synchronized String toString() {
        return ranges.toString();
    }
}
