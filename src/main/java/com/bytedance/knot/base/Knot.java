/*
 * Static-only class whose private constructor blocks instances: the string fields each hold their
 * own name as their value, every generic method returns a new plain Object, and setThisField does
 * nothing.
 */
package com.bytedance.knot.base;

public final class Knot {

    public static String CURRENT_CLASS_NAME = "CURRENT_CLASS_NAME";
    public static String CURRENT_CLASS_SIMPLE_NAME = "CURRENT_CLASS_SIMPLE_NAME";
    public static String CURRENT_METHOD_NAME = "CURRENT_METHOD_NAME";

    private Knot() {
    }

    /**
     * The cast to T is unchecked and erased, so the call itself succeeds, but assigning the result
     * to any type other than Object throws ClassCastException at the call site.
     */
    public static <T> T getReturnVar() {
        return (T) new Object();
    }

    public static <T> T getTarget() {
        return (T) new Object();
    }

    public static <T> T getThis() {
        return (T) new Object();
    }

    public static <T> T getThisField(String fieldName) {
        return (T) new Object();
    }

    public static void setThisField(String fieldName, Object value) {
    }

    public static <T> T callOrigin(Object... args) {
        return (T) new Object();
    }

    public static <T> T callThisMethod(String name, Object... args) {
        return (T) new Object();
    }
}
