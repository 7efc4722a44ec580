// Stand-in for the maker's SDK class com.bytedance.common.model.ProcessEnum: plain calls that let the app's code run. @generated-p10
package com.bytedance.common.model;

public class ProcessEnum {
    public String processSuffix;
}
