/*
 * Declares one method that returns request headers as a name-to-value map.
 */
package com.bytedance.lynx.webview.internal;

import java.util.Map;

public interface NetworkInfoGetter {
    Map<String, String> getTncRequestHeaders();
}
