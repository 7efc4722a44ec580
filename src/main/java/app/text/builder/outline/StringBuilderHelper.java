package app.text.builder.outline;

import java.io.File;

/**
 * String building steps of the co-recording page: URLs from host and port, and file paths.
 */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static void appendParts(StringBuilder builder, String host, String colon, int port, String path) {
        builder.append(host).append(colon).append(port).append(path);
    }

    public static String buildAddress(StringBuilder builder, String host, char colon, Integer port) {
        return builder.append(host).append(colon).append(port).toString();
    }

    public static String buildPath(StringBuilder builder, String separator, String name) {
        return builder.append(separator).append(name).toString();
    }

    /** The public directory of the given type; the message names the path read when it is missing. */
    public static String concatChecked(String type, String suffix, String message) {
        File dir = android.os.Environment.getExternalStoragePublicDirectory(type);
        if (dir == null) {
            throw new NullPointerException(message);
        }
        return dir.getPath() + suffix;
    }

    public static String appendAndBuild(StringBuilder builder, File file, String suffix) {
        return builder.append(file).append(suffix).toString();
    }
}
