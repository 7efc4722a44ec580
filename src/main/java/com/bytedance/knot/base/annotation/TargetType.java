/*
 * Values for Insert.targetType, where SELF is the default.
 */
package com.bytedance.knot.base.annotation;

public enum TargetType {
    SELF,
    EXTEND_ALL,
    EXTEND_DIRECT,
    EXTEND_LEAF,
    ANONYMOUS;
}
