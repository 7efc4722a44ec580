package galtanor.bridge.annotation.method;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime-visible tag for methods, with an optional name as its value.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JsMethodName {
    // An empty default means no name is given, so callers must handle the empty string.
    String value() default "";
}
