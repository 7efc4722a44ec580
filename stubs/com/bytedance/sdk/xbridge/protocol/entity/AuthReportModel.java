// Stand-in for the bridge SDK's auth report of one call.
package com.bytedance.sdk.xbridge.protocol.entity;

public class AuthReportModel {
    public int jsbAuthFailReason;
}
