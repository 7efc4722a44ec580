package com.bytedance.knot.base.annotation;

/**
 * CLASS is the default scope for both MatchScope and ExcludeScope.
 */
public enum Scope {
    ALL,
    PACKAGE,
    CLASS, // 当前类
    METHOD, // 当前方法
    EXTEND_ALL, // 所有子类
    EXTEND_DIRECT, // 所有直接子类
    EXTEND_LEAF, // 所有叶子类
}
