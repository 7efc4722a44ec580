/*
 * Repeatable runtime method annotation pairing name strings with a Scope; left unset, it holds one
 * empty string and Scope.CLASS.
 */
package com.bytedance.knot.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Repeatable(ExcludeContainer.class)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcludeScope {
    String[] value() default "";
    Scope type() default Scope.CLASS;
}
