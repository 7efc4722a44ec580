// Stand-in for the Lynx engine's value type of a bridge map or array entry.
package com.lynx.react.bridge;

public enum ReadableType {
    Null,
    Boolean,
    Int,
    Number,
    String,
    Map,
    Array
}
