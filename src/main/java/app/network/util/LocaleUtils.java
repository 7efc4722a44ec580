/*
 * Keeps a fixed table of 27 locales and offers two normalisers. Each normaliser returns null
 * unless the locale's language matches the language of a Locale built from a fixed string.
 * normalizeRegion reduces a locale to its language alone, or to that language with region 419.
 * normalizeScript rebuilds Hans and Hant locales with a fixed or restricted region and returns all
 * others unchanged.
 */
package app.network.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleUtils {
    public static final List<Locale> locales =  new ArrayList<Locale>();
    static {
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));
        locales.add(buildLocale("", "", ""));

    }

    /**
     * Locale.Builder throws IllformedLocaleException for an ill-formed language, script or region,
     * so a bad table entry would fail class initialisation.
     */
    public static Locale buildLocale(String lang, String script, String region) {
        Locale.Builder builder = new Locale.Builder();
        Locale locale = builder.setLanguage(lang).setScript(script).setRegion(region).build();
        return locale;
    }

    public static Locale normalizeRegion(Locale locale) {
        String lang = new Locale("").getLanguage();
        if (!locale.getLanguage().equals(lang)) {
            return null;
        }
        // A locale whose country is empty, or equals the fixed string, keeps only its language and
        // loses its script and variant; any other country is replaced by 419.
        String country = locale.getCountry();
        if (TextUtils.isEmpty(country) || country.equalsIgnoreCase("")) {
            return new Locale(locale.getLanguage());
        } else {
            return new Locale(locale.getLanguage(), "419");
        }
    }

    public static Locale normalizeScript(Locale locale) {
        String lang = new Locale("").getLanguage();
        if (!locale.getLanguage().equals(lang)) {
            return null;
        }
        // Script matching ignores case; a Hans locale keeps its language and script and takes the
        // fixed region.
        if (locale.getScript().equalsIgnoreCase("Hans")) {
            Locale.Builder builder = new Locale.Builder();
            Locale reLocale = builder.setLanguage(locale.getLanguage()).setScript(locale.getScript()).setRegion("").build();
            return reLocale;
        }
        if (locale.getScript().equalsIgnoreCase("Hant")) {
            String country = locale.getCountry();
            // A Hant locale keeps its country only if it matches one of the two fixed strings;
            // otherwise the fixed replacement is used.
            if (!country.equalsIgnoreCase("") && !country.equalsIgnoreCase("")) {
                country = "";
            }
            Locale.Builder builder = new Locale.Builder();
            Locale reLocale = builder.setLanguage(locale.getLanguage()).setScript(locale.getScript()).setRegion(country).build();
            return reLocale;
        }
        // Locales in any other script, or in no script, come back unchanged.
        return locale;
    }
}
