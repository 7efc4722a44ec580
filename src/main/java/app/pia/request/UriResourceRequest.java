/*
 * Wraps a Uri as an IResourceRequest; getUrl returns exactly the Uri given to the constructor.
 */
package app.pia.request;

import android.net.Uri;

import com.bytedance.pia.core.api.resource.IResourceRequest;

public final class UriResourceRequest implements IResourceRequest {
  public final Uri uri;

  @Override
  public final Uri getUrl() {
    return uri;
  }

  public UriResourceRequest(Uri uri) {
    this.uri = uri;
  }
}
