// Stand-in for the push SDK (the push server is not rebuilt here): the outcome of sending switch states.
package com.bytedance.push.interfaze;

public interface OnSwitcherSyncListener {
    void onSuccess();

    void onFailed(int errorCode, String errMsg);
}
