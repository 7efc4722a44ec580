// Stand-in for the bridge SDK's outcomes of the rule-based auth check.
package com.bytedance.sdk.bridge.auth.privilege;

public enum NewPrivilegeAuthResult {
    TRUE,
    FALSE,
    EXCEPTION_AUTH_RULE_EMPTY,
    EXCEPTION_EMPTY_URL,
    EXCEPTION_NOT_HTTP,
    EXCEPTION_PARSE_HOST_ERROR,
    EXCEPTION_BRIDGE_NAME_EMPTY,
    EXCEPTION_BRIDGE_PRIVILEGE_EMPTY,
    EXCEPTION_RUNTIME
}
