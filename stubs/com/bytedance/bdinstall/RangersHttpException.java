// Stand-in for the install SDK's HTTP error: the status code of a failed request to the tracking servers.
package com.bytedance.bdinstall;

public class RangersHttpException extends Exception {
    private final int responseCode;

    public RangersHttpException(int responseCode, Throwable cause) {
        super("http " + responseCode, cause);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
