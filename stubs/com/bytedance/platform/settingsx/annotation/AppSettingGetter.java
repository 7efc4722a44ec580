// Stand-in for the settingsx library's annotation on a settings getter: the key it reads.
package com.bytedance.platform.settingsx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AppSettingGetter {
    String key();

    String owner() default "";

    String desc() default "";
}
