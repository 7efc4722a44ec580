// Stand-in for Compose UI's Dp (not served): a boxed density-independent length.
package androidx.compose.ui.unit;

public final class Dp {
    private final float value;

    private Dp(float value) {
        this.value = value;
    }

    public static Dp box_impl(float value) {
        return new Dp(value);
    }

    public float unbox_impl() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Dp && Float.compare(((Dp) other).value, value) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(value);
    }

    @Override
    public String toString() {
        return value + ".dp";
    }
}
