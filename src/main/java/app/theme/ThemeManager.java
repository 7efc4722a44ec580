package app.theme;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The cashier's theme as a host may set it (colours of the main tint, links, error tips, gradients
 * and the night mode); every page reads it and falls back to its own look while none is set.
 */
public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    private ThemeConfig themeConfig;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** The host's theme; null while none is set. */
    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    /** The theme's link colour, or fallback without a theme or a valid colour. */
    public int getLinkTextColor(int fallback) {
        ThemeConfig config = themeConfig;
        if (config == null || config.linkTextInfo == null || TextUtils.isEmpty(config.linkTextInfo.textColor)) {
            return fallback;
        }
        try {
            return Color.parseColor(config.linkTextInfo.textColor);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** Paints the page background in the theme's page colour (dark pages in night mode). */
    public void applyTheme(Activity activity, View rootView, boolean page) {
        ThemeConfig config = themeConfig;
        if (activity == null || rootView == null || config == null || !page) {
            return;
        }
        rootView.setBackgroundColor("dark".equals(config.nightMode) ? Color.parseColor("#161823") : Color.WHITE);
    }

    public static class ThemeConfig implements ModelMarker {
        public String themeType = "";
        public String nightMode = "";
        public TextInfo linkTextInfo = new TextInfo();
        public TextInfo errorTipTheme = new TextInfo();
        public ColorInfo colorInfo = new ColorInfo();
        public GradientColors gradientColors;
        public CursorInfo cursorInfo = new CursorInfo();

        /** "dark" or "light": the night mode under the name pages read it. */
        public String getThemeMode() {
            return nightMode;
        }
    }

    public static class TextInfo implements ModelMarker {
        public String textColor = "";
    }

    public static class CursorInfo implements ModelMarker {
        public String color = "";
    }

    public static class ColorInfo implements ModelMarker {
        public String mainColor = "";
    }

    public static class GradientColors implements ModelMarker {
        public String startColor = "";
        public String endColor = "";
    }
}
