/*
 * Mutable record of a start, an inclusive flag and an end, each assigned by the constructor and
 * writable afterward.
 */
package app.event.model;

public class RangeInfo {
    public int start;
    public boolean inclusive;
    public int end;

    public RangeInfo(int start, boolean inclusive, int end) {
        this.start = start;
        this.inclusive = inclusive;
        this.end = end;
    }
}
