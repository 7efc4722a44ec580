/*
 * Hands out upload slices from a list of byte ranges, one caller at a time, cutting the first
 * range into pieces of config.maxSize bytes.
 */
package upload.core;

import transfer.core.UploadConfig;

import java.util.ArrayList;

public class SliceQueue {
    public ArrayList<ByteRange> ranges = null;
    public UploadConfig config = null;

    public SliceQueue(ArrayList<ByteRange> ranges, UploadConfig config) {
        this.config = config;
        this.ranges = ranges;

        if (ranges.size() > 0) {
            ByteRange rng = ranges.get(0);
            long firstStart = rng.start;
        }

    }

    /**
     * Works only on the first range. While more than maxSize plus 1 MiB remain, it trims maxSize
     * bytes off the front. Otherwise it returns the rest whole and clears the list, after which it
     * returns null. Example with maxSize 4194304 and range 0-9999999: first 0-4194303, then
     * 4194304-8388607, then 8388608-9999999.
     */
    public ByteRange nextRange() {
        synchronized (this) {
            ByteRange result = null;
            ByteRange topRange = null;
            if (ranges != null && !ranges.isEmpty()) {
                topRange = ranges.get(0);
                long end = topRange.end;
                long start = topRange.start;
                long maxSize = config.maxSize + 1048576L;

                // split off one slice when the remaining range is clearly larger than a slice
                if (end - start + 1 > maxSize) {
                    result = new ByteRange(start, start + config.maxSize - 1);
                    topRange.start = start + config.maxSize;
                } else {
                    ranges.clear();
                    result = topRange;
                }
            }

            return result;
        }
    }
}
