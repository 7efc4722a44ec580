// Stand-in for the performance SDK's sampling switches.
package com.bytedance.apm.samplers;

public interface ISampleCheck {
    boolean getLogTypeSwitch(String name);

    boolean getMetricSwitch(String name);

    boolean getPerfAllowSwitch(String name);

    boolean getPerfSecondStageSwitch(String name);

    boolean getPerfFpsAllowSwitch(String sceneName, String type);

    boolean getServiceSwitch(String serviceName);
}
