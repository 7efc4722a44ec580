// Stand-in for the bridge SDK's annotation of a bridge method parameter: the key it is read from.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BridgeParam {
    String value();

    boolean required() default false;

    String defaultString() default "";

    int defaultInt() default 0;

    boolean defaultBoolean() default false;

    long defaultLong() default 0;
}
