package app.pay.apiconfig;

import android.net.Uri;

import java.io.Serializable;

/**
 * What a pay web page was opened with, handed to the page's host when it binds its session.
 */
public class BridgeParams implements Serializable {
    public String url;
    /** How the page fills the screen (0 and 2 fade in, 1 slides in); -1 when the scheme names none. */
    public int fullPage = -1;
    public int enableAnimation;
    public String hostBackUrl;
    public String openMethod;
    public String postFormData;
    public boolean isFromBanner;
    public int callbackId = -1;

    /** Reads the page and its options from a pay web scheme such as "…?url=…&fullpage=1". */
    public BridgeParams(Uri uri) {
        url = uri.getQueryParameter("url");
        fullPage = parseInt(uri.getQueryParameter("fullpage"), -1);
        enableAnimation = parseInt(uri.getQueryParameter("enable_animation"), 0);
        hostBackUrl = uri.getQueryParameter("host_back_url");
        openMethod = uri.getQueryParameter("open_method");
        postFormData = uri.getQueryParameter("post_data");
    }

    public boolean supportsFullPage() {
        return fullPage >= 0;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
