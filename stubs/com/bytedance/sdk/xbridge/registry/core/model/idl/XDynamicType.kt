// Stand-in for the bridge SDK's type of a dynamic IDL value.
package com.bytedance.sdk.xbridge.registry.core.model.idl

enum class XDynamicType {
    Null,
    Boolean,
    Int,
    Number,
    String,
    Map,
    Array,
    Long,
    ByteArray
}
