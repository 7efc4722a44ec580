/*
 * UI type names; LoginFlowConfig falls back to the fullscreen one.
 */
package com.bytedance.account.sdk.login.config;

public interface UIType {
    String UI_TYPE_FULLSCREEN = "fullscreen";
}
