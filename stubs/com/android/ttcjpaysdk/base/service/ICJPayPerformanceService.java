// Stand-in for the pay SDK's performance service interface: told when a pay module starts.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayPerformanceService {
    void initModule(String moduleName);

    void stopFpsTrace(String traceName);
}
