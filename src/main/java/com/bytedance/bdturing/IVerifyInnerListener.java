/*
 * Callbacks that the verification dialog flow uses to report page load outcome, requested size,
 * verify requests, results and cleanup.
 */
package com.bytedance.bdturing;

public interface IVerifyInnerListener {

    void clearDialogResource();

    void onLoadPageSuccess();

    void onLoadPageFail(int errorCode, String errorMessage);

    void onSetDialogSize(int width, int height);

    void onVerify(String url, BdTuringCallback callback);

    void onVerifyResult(int result, String message, String challengeCode, String mode, String data);

}
