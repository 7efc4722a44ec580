// Stand-in for the maker's SDK class com.ss.android.pull.support.service.IClientIntelligenceLocalPushService: plain calls that let the app's code run. @generated-p10
package com.ss.android.pull.support.service;

public interface IClientIntelligenceLocalPushService {
    boolean allowRequestLocalPush();
}
