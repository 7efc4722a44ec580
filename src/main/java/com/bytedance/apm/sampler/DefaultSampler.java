/*
 * Answers each sampling question by forwarding it to a shared singleton: log type, metric and
 * service switches go to ApmDelegate, and the perf, second-stage and FPS switches go to
 * PerfConfigManager, so this class keeps no state of its own.
 */
package com.bytedance.apm.sampler;

import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.apm.perf.PerfConfigManager;
import com.bytedance.apm.samplers.ISampleCheck;

public class DefaultSampler implements ISampleCheck {

    @Override
    public boolean getLogTypeSwitch(String name) {
        return ApmDelegate.getInstance().getLogTypeSwitch(name);
    }

    @Override
    public boolean getMetricSwitch(String name) {
        return ApmDelegate.getInstance().getMetricsTypeSwitch(name);
    }

    @Override
    public boolean getPerfAllowSwitch(String name) {
        return PerfConfigManager.getInstance().getPerfAllowSwitch(name);
    }

    @Override
    public boolean getPerfSecondStageSwitch(String name) {
        return PerfConfigManager.getInstance().getPerfSecondStageSwitch(name);
    }

    @Override
    public boolean getPerfFpsAllowSwitch(String sceneName, String type) {
        return PerfConfigManager.getInstance().getPerfFpsAllowSwitch(sceneName, type);
    }

    @Override
    public boolean getServiceSwitch(String serviceName) {
        return ApmDelegate.getInstance().getServiceNameSwitch(serviceName);
    }
}
