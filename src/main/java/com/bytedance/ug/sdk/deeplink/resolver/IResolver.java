/*
 * Link handler contract: a name tag, a check whether it handles a Uri, and a consume step.
 */
package com.bytedance.ug.sdk.deeplink.resolver;

import android.content.Context;
import android.net.Uri;

public interface IResolver {
    String tag();

    boolean isSelf(Uri uri);

    void consume(Context context, Uri uri, boolean synchronous);
}
