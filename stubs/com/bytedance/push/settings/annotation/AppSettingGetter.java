// Stand-in for the push SDK's settings annotations: marks a settings getter with its stored key and default.
package com.bytedance.push.settings.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AppSettingGetter {
    String key();

    boolean defaultBoolean() default false;

    int defaultInt() default 0;

    long defaultLong() default 0L;

    float defaultFloat() default 0f;

    String defaultString() default "";

    String desc() default "";

    String owner() default "";
}
