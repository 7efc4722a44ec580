// Stand-in for the privacy SDK's hook table entry (see ApiHookConfig): one guarded API, its data types and permissions, and its invokers.
package com.bytedance.helios.statichook.config;

import com.bytedance.helios.statichook.api.ActionInvoker;

public class ApiHookDef {
    private final int id;
    private final String apiName;
    private final String resourceId;
    private final String resourceName;
    private final String[] permissions;
    private final int permissionType;
    private final String[] dataTypes;
    private String[] actionInvokerNames;
    private ActionInvoker[] actionInvokers;
    private final String invokeType;

    public ApiHookDef(int id, String apiName, String resourceId, String resourceName, String[] permissions, int permissionType,
                      String[] dataTypes, String[] actionInvokerNames, String invokeType) {
        this.id = id;
        this.apiName = apiName;
        this.resourceId = resourceId;
        this.resourceName = resourceName;
        this.permissions = permissions;
        this.permissionType = permissionType;
        this.dataTypes = dataTypes;
        this.actionInvokerNames = actionInvokerNames;
        this.invokeType = invokeType;
    }

    public int getId() {
        return id;
    }

    /** Declaring class and member, e.g. "android.location.LocationManager.getLastKnownLocation". */
    public String getApiName() {
        return apiName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String[] getPermissions() {
        return permissions;
    }

    /** 0: all permissions needed, 1: any one. */
    public int getPermissionType() {
        return permissionType;
    }

    public String[] getDataTypes() {
        return dataTypes;
    }

    public String[] getActionInvokerNames() {
        return actionInvokerNames;
    }

    public void setActionInvokerNames(String[] actionInvokerNames) {
        this.actionInvokerNames = actionInvokerNames;
    }

    public ActionInvoker[] getActionInvokers() {
        return actionInvokers;
    }

    public void setActionInvokers(ActionInvoker[] actionInvokers) {
        this.actionInvokers = actionInvokers;
    }

    /** "before" or "around". */
    public String getInvokeType() {
        return invokeType;
    }
}
