/*
 * Four constants naming member accesses: method, new, field get and field set.
 */
package com.bytedance.knot.base.annotation;

public enum ProxyType {
    METHOD,
    NEW,
    FIELD_GET,
    FIELD_SET
}
