// Stand-in for the maker's build-time bytecode hook annotation: names the call a hook method replaces
// (no weaver runs in this build).
package com.bytedance.knot.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Proxy {
    String value();
}
