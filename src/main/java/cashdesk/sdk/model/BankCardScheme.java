package cashdesk.sdk.model;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The page a bank card entry opens through the host's scheme opener: its url with where it was
 * opened from.
 */
public class BankCardScheme {
    public String url = "";
    public String source = "";
    public String tea_source = "";

    /** url with the source and tea_source query parameters; null without a url. */
    public String buildScheme() {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("source", source)
                .appendQueryParameter("tea_source", tea_source)
                .build().toString();
    }
}
