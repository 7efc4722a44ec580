// Stand-in for the account SDK's answer wrapper: success flag, error code and message, and the data.
package com.bytedance.sdk.account;

public class AccountSdkResponse<D extends AccountSdkResponseData> {
    public boolean success;
    public int errorCode;
    public String errorMessage;
    public D data;

    public AccountSdkResponse(boolean success, int errorCode, String errorMessage, D data) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data;
    }
}
