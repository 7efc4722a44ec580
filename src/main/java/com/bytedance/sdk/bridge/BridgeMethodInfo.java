/*
 * Pairs a reflected Java method with its bridge name, privilege, sync mode and parameter
 * descriptions; every field except the privilege is final.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.annotation.BridgePrivilege;
import com.bytedance.sdk.bridge.annotation.BridgeSyncType;

import java.lang.reflect.Method;

public class BridgeMethodInfo {
    private final String mBridgeMethodName;

    private final BridgeParamInfo[] mBridgeParamInfos;

    private final Method mMethod;

    @BridgeSyncType
    private final String mSyncType;

    @BridgePrivilege
    private String mMethodPrivilege;


    /**
     * @param bridgeMethodName bridge method name.
     * @param methodPrivilege  method privilege, such as 'public' or 'protected'
     * @param bridgeParamInfos bridge method params;
     */
    public BridgeMethodInfo(Method method, String bridgeMethodName, @BridgePrivilege String methodPrivilege, @BridgeSyncType String syncType, BridgeParamInfo[] bridgeParamInfos) {
        this.mMethod = method;
        this.mBridgeMethodName = bridgeMethodName;
        this.mMethodPrivilege = methodPrivilege;
        this.mSyncType = syncType;
        this.mBridgeParamInfos = bridgeParamInfos;
    }

    public void setMethodPrivilege(@BridgePrivilege String methodPrivilege) {
        this.mMethodPrivilege = methodPrivilege;
    }

    @BridgeSyncType
    public String getSyncType() {
        return mSyncType;
    }

    public Method getMethod() {
        return mMethod;
    }

    @BridgePrivilege
    public String getMethodPrivilege() {
        return mMethodPrivilege;
    }

    public String getBridgeMethodName() {
        return mBridgeMethodName;
    }

    public BridgeParamInfo[] getParamInfos() {
        // Returns the stored array itself, so every holder of this info sees the same parameter
        // descriptions, listed in the method's parameter order.
        return mBridgeParamInfos;
    }
}
