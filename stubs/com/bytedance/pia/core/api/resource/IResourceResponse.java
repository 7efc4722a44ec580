// Stand-in for the PIA SDK's resource response: the resource's stream.
package com.bytedance.pia.core.api.resource;

import java.io.InputStream;

public interface IResourceResponse {
    InputStream getData();
}
