// Stand-in for the maker's HTTP client annotation @AddCommonParam: a boolean argument: true adds the app's common query parameters (NetworkParams.ApiProcessHook).
package com.bytedance.retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface AddCommonParam {
}
