// Stand-in for the privacy SDK's token annotation: marks a method whose sensitive calls carry the given token.
package com.bytedance.helios.statichook.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
public @interface TimonToken {
    String token();
}
