// Stand-in for the pay SDK's timing callback.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayTimeTrackCallback {
    void onShow(String page);
}
