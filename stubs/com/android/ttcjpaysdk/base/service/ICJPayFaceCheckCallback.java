// Stand-in for the pay SDK's face-check callback.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayFaceCheckCallback {
    void onGetTicket();
}
