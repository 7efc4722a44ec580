/*
 * Runtime method annotation requiring a string and an InsertType; targetType defaults to SELF, and
 * it is not repeatable, so once per method.
 */
package com.bytedance.knot.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Insert {
    String value();

    InsertType type();

    TargetType targetType() default TargetType.SELF;
}
