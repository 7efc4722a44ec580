/*
 * Chooses the forum base address by test mode, caches its parsed URL in a static field to serve
 * the host, and offers a regex find helper.
 */
package app.bbs.url;

import app.core2.TestModeManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BbsUrls {

    public static URL bbsUrl;

    public static String getBaseUrl() {
        boolean isTestOnline =
                TestModeManager.INSTANCE.updateOnlineFlag() || TestModeManager.INSTANCE.updatePpeFlag();
        return !isTestOnline ? "https://bbs.vendor.example/app/#/"
                : "https://bbs-test.vendor.example/h5/#/";
    }

    public static String getHost() {
        if (bbsUrl == null) {
            try {
                // Parsed only once, so later mode changes keep the first host; a failed parse
                // returns null, and the next call tries again.
                bbsUrl = new URL(getBaseUrl());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        if (bbsUrl != null) {
            return bbsUrl.getHost();
        }
        return null;
    }

    public static boolean matches(String regex, String url) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        // Finds the pattern anywhere in url rather than requiring a full match.
        return matcher.find();
    }
}
