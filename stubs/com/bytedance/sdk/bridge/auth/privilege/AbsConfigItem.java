// Stand-in for the bridge SDK's config of a page host.
package com.bytedance.sdk.bridge.auth.privilege;

public abstract class AbsConfigItem {
}
