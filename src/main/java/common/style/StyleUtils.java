package common.style;

import android.graphics.Color;
import android.graphics.Typeface;

/** Shared look of the pay input views: the number font, loaded once by the first holder that needs it. */
public class StyleUtils {

    public static Typeface numberTypeface;

    /** The colour of an input's label and underline while it shows an error (the pay red, #FE3824). */
    public static int getErrorColor() {
        return Color.parseColor("#FE3824");
    }
}
