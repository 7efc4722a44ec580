// Stand-in for the push SDK's A/B provider: the host app's experiment version.
package com.bytedance.common.push.interfaze;

public interface AbProvider {
    String getAbVersion();
}
