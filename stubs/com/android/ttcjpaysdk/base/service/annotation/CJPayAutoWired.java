// Stand-in for the pay SDK's injection mark: a field filled from the page's extras (key: value or the field name).
package com.android.ttcjpaysdk.base.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CJPayAutoWired {
    String value() default "";

    /** What the field is for (documentation only). */
    String desc() default "";
}
