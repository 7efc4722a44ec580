// Stand-in for the maker's settings framework annotation @AppSettingGetter: the settings key a getter reads.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AppSettingGetter {
    String key();

    String desc() default "";

    String owner() default "";

    boolean defaultBoolean() default false;
}
