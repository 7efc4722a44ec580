package com.bytedance.alliance.interfaze;

/**
 * errMsg carries meaning only when success is false.
 */
public interface IStartActivityCallback {
    /**
     * Activity start result
     *
     * @param errMsg  if failed
     */
    void onActivityStartResult(boolean success, String errMsg);
}
