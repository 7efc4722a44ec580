/*
 * Four insertion points, one of which Insert.type must name.
 */
package com.bytedance.knot.base.annotation;

public enum InsertType {
    METHOD_ENTER,
    METHOD_EXIT,
    RETURN_BEFORE,
    NEW_AFTER
}
