// Stand-in for the privacy SDK's hook result: whether the call is intercepted and the value to return instead.
package com.bytedance.helios.statichook.api;

public class Result {
    private final boolean intercept;
    private final Object returnValue;

    public Result(boolean intercept, Object returnValue) {
        this.intercept = intercept;
        this.returnValue = returnValue;
    }

    public boolean isIntercept() {
        return intercept;
    }

    public Object getReturnValue() {
        return returnValue;
    }
}
