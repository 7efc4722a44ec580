// Stand-in for the push SDK's common model (ProcessEnum): plain calls that let the app's code run.
package com.bytedance.common.model;

public class ProcessEnum {
    public String processSuffix;
}
