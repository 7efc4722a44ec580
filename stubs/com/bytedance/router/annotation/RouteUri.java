// Stand-in for the maker's URL router annotation: the route URLs an activity answers (SmartRouter.addRoutes reads it).
package com.bytedance.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteUri {
    String[] value();
}
