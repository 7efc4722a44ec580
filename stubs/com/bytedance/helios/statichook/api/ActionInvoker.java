// Stand-in for the privacy SDK's invoker interface: what runs before and after a hooked sensitive call.
package com.bytedance.helios.statichook.api;

public interface ActionInvoker {
    Result preInvoke(int apiId, String className, String memberName, Object thisOrClass, Object[] parameters, String returnType, ExtraInfo extraInfo);

    void postInvoke(int apiId, String className, String memberName, Object thisOrClass, Object[] parameters, Object returnValue, ExtraInfo extraInfo, boolean intercepted);
}
