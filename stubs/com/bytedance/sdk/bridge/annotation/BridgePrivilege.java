// Stand-in for the bridge SDK's privilege levels of a bridge method.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BridgePrivilege {
    String PUBLIC = "public";
    String PROTECTED = "protected";
    String PRIVATE = "private";
}
