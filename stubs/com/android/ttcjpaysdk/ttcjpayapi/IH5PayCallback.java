// Stand-in for the pay SDK's callback of a payment started from a web page: its result code and message.
package com.android.ttcjpaysdk.ttcjpayapi;

public interface IH5PayCallback {
    void onResult(int code, String message);
}
