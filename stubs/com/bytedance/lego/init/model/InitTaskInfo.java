// Stand-in for the lego start-up framework's task record: one init task of the app's start.
package com.bytedance.lego.init.model;

public class InitTaskInfo {
    public String taskId;
}
