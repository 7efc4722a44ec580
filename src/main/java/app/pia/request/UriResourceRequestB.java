/*
 * Adapts a Uri to IResourceRequest, so getUrl hands back the same Uri passed in at construction.
 */
package app.pia.request;

import android.net.Uri;

import com.bytedance.pia.core.api.resource.IResourceRequest;

public final class UriResourceRequestB implements IResourceRequest {
    public final Uri uri;

    public UriResourceRequestB(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final Uri getUrl() {
        return uri;
    }
}
