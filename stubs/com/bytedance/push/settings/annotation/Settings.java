// Stand-in for the push SDK's settings annotations: a settings interface, its preferences file and the
// migrations that supply values stored under older keys or files.
package com.bytedance.push.settings.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Settings {
    String storageKey();

    boolean supportMultiProcess() default false;

    Class<?>[] migrations() default {};
}
