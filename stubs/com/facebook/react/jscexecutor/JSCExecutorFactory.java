// Stand-in for React Native's JavaScriptCore executor factory (the JS engine is native, libjscexecutor.so, which no JVM run can load): the host and its pages are made; making the engine fails as an engine that cannot load does.
package com.facebook.react.jscexecutor;

import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.JavaScriptExecutorFactory;

public class JSCExecutorFactory implements JavaScriptExecutorFactory {
    private final String mAppName;
    private final String mDeviceName;

    public JSCExecutorFactory(String appName, String deviceName) {
        mAppName = appName;
        mDeviceName = deviceName;
    }

    @Override
    public JavaScriptExecutor create() throws Exception {
        throw new Exception("JavaScriptCore for " + mAppName + " on " + mDeviceName + " cannot load on this host");
    }

    @Override
    public void startSamplingProfiler() {
    }

    @Override
    public void stopSamplingProfiler(String filename) {
    }
}
