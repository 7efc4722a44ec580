// Stand-in for the pay SDK's face-check callback.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayFaceCheckCallback {
    void onGetTicket();

    /** A callback that also hears when the user chose to try the face check again. */
    interface ICJFaceDialogCallback {
        void onClickTryAgain();
    }
}
