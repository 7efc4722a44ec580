/*
 * Trims a string and turns quote and line-break characters into spaces, mapping null or empty
 * input to an empty string.
 */
package ms.bd.device;

public class StringSanitizer {

    static {
        String message = (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[] {});
    }

    public static String sanitize(String value) {
        if (value == null || value.length() <= 0) {
            return "";
        }
        String trimmed = value.trim();
        // Trimming comes first, so edge newlines disappear, while inner ones become spaces: "
        // a'b\n" turns into "a b".
        return trimmed.replace('\'', ' ').replace('\"', ' ').replace('\r', ' ').replace('\n', ' ');
    }
}
