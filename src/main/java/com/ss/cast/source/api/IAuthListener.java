/*
 * Callback for an authentication result: success, or failure with code and message.
 */
package com.ss.cast.source.api;

public interface IAuthListener {
    void onAuthSuccess();

    void onAuthFailed(int errorCode, String errorMsg);
}
