/*
 * Answers false to every log, metric, service and perf switch, ignoring its arguments, null
 * included, and keeping no state.
 */
package com.bytedance.apm.samplers;

public class EmptySampler implements ISampleCheck {

    @Override
    public boolean getLogTypeSwitch(String name) {
        return false;
    }

    @Override
    public boolean getMetricSwitch(String name) {
        return false;
    }

    @Override
    public boolean getPerfAllowSwitch(String name) {
        return false;
    }

    @Override
    public boolean getPerfSecondStageSwitch(String name) {
        return false;
    }

    @Override
    public boolean getPerfFpsAllowSwitch(String sceneName, String type) {
        return false;
    }

    @Override
    public boolean getServiceSwitch(String serviceName) {
        return false;
    }
}
