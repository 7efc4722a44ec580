// Stand-in for the init-task SDK's task annotation: the period, dependency and priority a start task declares.
package com.bytedance.lego.init.annotation;

import com.bytedance.lego.init.model.InitPeriod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InitTask {
    String id();

    String moduleName() default "";

    String desc() default "";

    InitPeriod earliestPeriod();

    InitPeriod latestPeriod();

    /** Id of the task that must have run before this one ("" for none). */
    String dependon() default "";

    /** Higher runs first among the tasks of one period. */
    int getExecutePriority() default 0;

    boolean mustRunInMainThread() default false;
}
