package lib.theme;

import app.util.CJPayViewUtils;

/** The pay pages' theme colours. */
public final class ThemeColors {
    private ThemeColors() {
    }

    /** Colour that marks a field in error (its label and underline). */
    public static int getHighlightColor() {
        return CJPayViewUtils.getErrorTextColor();
    }
}
