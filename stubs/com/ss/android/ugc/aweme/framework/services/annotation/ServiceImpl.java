// Stand-in for the service locator's annotation: marks an implementation of the listed services (see ServiceManager's index).
package com.ss.android.ugc.aweme.framework.services.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
    Class<?>[] service();

    boolean singleton() default false;
}
