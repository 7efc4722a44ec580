// Stand-in for the alliance SDK's wake-up record: who woke this app, by which component and method, in which session.
package com.bytedance.alliance.bean;

public class WakeUpLog {
    public String packageName;
    public String partnerName;
    public String wakeMethod;
    public String componentName;
    public String sessionId;
}
