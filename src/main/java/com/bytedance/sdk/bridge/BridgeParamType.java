/*
 * Source-retained int tags marking a bridge parameter as a plain parameter or as the context.
 */
package com.bytedance.sdk.bridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BridgeParamType {
  int TYPE_BRIDGE_CONTEXT = 1;
  int TYPE_PARAM = 0;

}
