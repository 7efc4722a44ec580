// Stand-in for the push SDK's cross-process call target: handles calls of one method name from another process.
package com.bytedance.common.process.cross;

import com.bytedance.common.model.ProcessEnum;

import java.util.List;

public interface IMethodObserver {
    void onMethodCall(ProcessEnum fromProcess, List args);

    String getMethodName();
}
