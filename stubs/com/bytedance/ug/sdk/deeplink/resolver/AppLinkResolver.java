// Stand-in for the growth SDK's app link resolver base: an http(s) link is an app link; the host's subclass consumes it.
package com.bytedance.ug.sdk.deeplink.resolver;

import android.net.Uri;

public abstract class AppLinkResolver implements IResolver {
    @Override
    public String tag() {
        return ResolverType.TYPE_APP_LINK.name();
    }

    @Override
    public boolean isSelf(Uri uri) {
        return uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()));
    }
}
