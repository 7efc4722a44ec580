package common.style;

import android.graphics.Typeface;

/** Shared look of the pay input views: the number font, loaded once by the first holder that needs it. */
public class StyleUtils {

    public static Typeface numberTypeface;
}
