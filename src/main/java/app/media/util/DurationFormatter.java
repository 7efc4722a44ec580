package app.media.util;

import java.io.File;

/**
 * Path helpers of the media downloads.
 */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    /** The path of name inside folder, with one separator between them. */
    public static String join(String folder, String name) {
        if (folder == null || folder.isEmpty()) {
            return name;
        }
        return folder.endsWith(File.separator) ? folder + name : folder + File.separator + name;
    }
}
