// Stand-in for the bridge SDK's kind of an IDL field's default value.
package com.bytedance.sdk.xbridge.registry.core.annotation

enum class DefaultType {
    NONE,
    INT,
    LONG,
    STRING,
    BOOL,
    DOUBLE
}
