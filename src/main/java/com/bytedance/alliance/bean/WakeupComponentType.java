package com.bytedance.alliance.bean;

/**
 * Kinds of Android component a wakeup can target.
 */
public enum WakeupComponentType {
    ACTIVITY,
    SERVICE,
    PROVIDER,
    RECEIVER,
    INSTRUMENTATION
}
