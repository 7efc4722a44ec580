// Stand-in for the maker's settings framework annotation @DefaultValueProvider: the class that gives a getter its default value.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DefaultValueProvider {
    Class<? extends IDefaultValueProvider> value();
}
