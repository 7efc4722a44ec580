// Stand-in for the push SDK's pull module (IClientIntelligenceLocalPushService): plain calls that let the app's code run.
package com.ss.android.pull.support.service;

public interface IClientIntelligenceLocalPushService {
    boolean allowRequestLocalPush();
}
