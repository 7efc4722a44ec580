/*
 * Empty marker interface with no members, tagging bridge modules.
 */
package com.bytedance.sdk.bridge.annotation;

public interface IBridgeModule {
}
