// Stand-in for the IM SDK's closed index range [start, end] used by the message gap checks.
package com.bytedance.im.core.model;

public class Range {
    public long start;
    public long end;

    public Range() {
    }

    public Range(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public boolean isValid() {
        return start <= end;
    }

    public Range copy() {
        return new Range(start, end);
    }

    public void reverse() {
        long t = start;
        start = end;
        end = t;
    }

    public boolean contains(long value) {
        return value >= start && value <= end;
    }

    /** Widens this range to cover another that overlaps or touches it. */
    public boolean merge(Range other) {
        if (other == null || !other.isValid() || other.start > end + 1 || other.end < start - 1) {
            return false;
        }
        start = Math.min(start, other.start);
        end = Math.max(end, other.end);
        return true;
    }

    @Override
    public String toString() {
        return "[" + start + "," + end + "]";
    }
}
