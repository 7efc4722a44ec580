// Stand-in for the xbridge SDK's value type of a bridge parameter.
package com.bytedance.ies.xbridge

enum class XReadableType {
    Null,
    Boolean,
    Int,
    Number,
    String,
    Map,
    Array
}
