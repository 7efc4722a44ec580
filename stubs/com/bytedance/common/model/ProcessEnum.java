// Stand-in for the push SDK's process kinds: the app's main process and its ":push" and ":smp" processes.
package com.bytedance.common.model;

public class ProcessEnum {
    public static final ProcessEnum MAIN = new ProcessEnum("");
    public static final ProcessEnum PUSH = new ProcessEnum("push");
    public static final ProcessEnum SMP = new ProcessEnum("smp");

    public String processSuffix;

    public ProcessEnum(String processSuffix) {
        this.processSuffix = processSuffix;
    }

    public static ProcessEnum fromSuffix(String suffix) {
        if (suffix == null || suffix.isEmpty()) {
            return MAIN;
        }
        if (PUSH.processSuffix.equals(suffix)) {
            return PUSH;
        }
        if (SMP.processSuffix.equals(suffix)) {
            return SMP;
        }
        return new ProcessEnum(suffix);
    }
}
