package app.media.util;

import java.io.File;

/**
 * Path helpers of the media downloads.
 */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    /** A duration in milliseconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String format(long millis) {
        long seconds = millis / 1000L;
        long hours = seconds / 3600L;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, seconds / 60L % 60L, seconds % 60L)
                : String.format("%02d:%02d", seconds / 60L, seconds % 60L);
    }

    /** The path of name inside folder, with one separator between them. */
    public static String join(String folder, String name) {
        if (folder == null || folder.isEmpty()) {
            return name;
        }
        return folder.endsWith(File.separator) ? folder + name : folder + File.separator + name;
    }
}
