// Stand-in for the network utility's HTTP error: an exception that carries the response code.
package com.bytedance.common.utility;

public class CommonHttpException extends Exception {
    private final int mResponseCode;

    public CommonHttpException(int responseCode, String message) {
        super(message);
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
