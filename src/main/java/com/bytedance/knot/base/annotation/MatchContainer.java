/*
 * Holds the array the compiler builds when MatchScope is repeated on one method, and is kept at
 * runtime.
 */
package com.bytedance.knot.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MatchContainer {
    MatchScope[] value();
}
