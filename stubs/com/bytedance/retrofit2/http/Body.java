// Stand-in for the maker's HTTP client annotation @Body: the argument is the request body (okhttp3.RequestBody, TypedOutput, or an object sent as JSON).
package com.bytedance.retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Body {
}
