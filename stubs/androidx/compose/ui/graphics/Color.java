// Stand-in for Compose UI's Color (not served): a packed colour value, boxed for State and hashed like a long.
package androidx.compose.ui.graphics;

public final class Color {
    private final long value;

    private Color(long value) {
        this.value = value;
    }

    public static Color box_impl(long value) {
        return new Color(value);
    }

    public static int hashCode_impl(long value) {
        return Long.hashCode(value);
    }

    public long unbox_impl() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Color && ((Color) other).value == value;
    }

    @Override
    public int hashCode() {
        return hashCode_impl(value);
    }

    @Override
    public String toString() {
        return "Color(" + Long.toHexString(value) + ")";
    }
}
