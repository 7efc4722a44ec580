package app.common.text;

/** Small text helpers. */
public final class StringHelper {
    private StringHelper() {
    }

    /** The text, or the fallback when the text is null. */
    public static String fallback(String text, String fallback) {
        return text != null ? text : fallback;
    }
}
