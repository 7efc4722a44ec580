// Stand-in for the privacy SDK's detector config of one API: the class and member called, and the resource it reads.
package com.bytedance.helios.sdk.detector;

public class ApiConfig {
    public final String className;
    public final String methodName;
    public final int id;
    /** What the API reads, e.g. "LocationManager"; used as the file of the recorded stack frame. */
    public String resourceName;
    public String resourceId = "";

    public ApiConfig(String className, String methodName, int id) {
        this.className = className;
        this.methodName = methodName;
        this.id = id;
        int dot = className.lastIndexOf('.');
        this.resourceName = dot >= 0 ? className.substring(dot + 1) : className;
    }
}
