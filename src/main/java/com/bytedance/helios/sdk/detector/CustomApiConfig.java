/*
 * ApiConfig subtype built only from a class name, method name and id.
 */
package com.bytedance.helios.sdk.detector;

public class CustomApiConfig extends ApiConfig {

    public CustomApiConfig(String className, String methodName, int id) {
        super(className, methodName, id);
    }

}
