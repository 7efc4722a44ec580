// Stand-in for the bridge SDK's sync modes of a bridge method.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BridgeSyncType {
    String SYNC = "SYNC";
    String ASYNC = "ASYNC";
}
