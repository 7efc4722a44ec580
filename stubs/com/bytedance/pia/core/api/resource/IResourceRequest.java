// Stand-in for the PIA SDK's resource request.
package com.bytedance.pia.core.api.resource;

import android.net.Uri;

public interface IResourceRequest {
    Uri getUrl();
}
