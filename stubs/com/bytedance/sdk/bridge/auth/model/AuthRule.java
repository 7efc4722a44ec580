// Stand-in for the bridge SDK's auth rule of a host: a url pattern, its privilege group and method overrides.
package com.bytedance.sdk.bridge.auth.model;

import java.util.ArrayList;
import java.util.List;

public class AuthRule {
    private String pattern = "";
    private String group = "";
    private List<String> includedMethods = new ArrayList<>();
    private List<String> excludedMethods = new ArrayList<>();

    public String getPattern() { return pattern; }
    public void setPattern(String pattern) { this.pattern = pattern; }
    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = group; }
    public List<String> getIncludedMethods() { return includedMethods; }
    public void setIncludedMethods(List<String> methods) { includedMethods = methods; }
    public List<String> getExcludedMethods() { return excludedMethods; }
    public void setExcludedMethods(List<String> methods) { excludedMethods = methods; }
}
