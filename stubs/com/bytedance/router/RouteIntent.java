// Stand-in for the maker's URL router route being opened: its URL (rewritable by interceptors) and the intent carrying its parameters as extras.
package com.bytedance.router;

import android.content.Intent;
import android.net.Uri;

public class RouteIntent {
    private String url;
    private final Intent extra;

    public RouteIntent(String url, Intent extra) {
        this.url = url;
        this.extra = extra;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The URL's path, e.g. "/connect/mrc" for "sslocal://assistant_local/connect/mrc?sn=1". */
    public String getPath() {
        return url == null ? null : Uri.parse(url).getPath();
    }

    public Intent getExtra() {
        return extra;
    }
}
