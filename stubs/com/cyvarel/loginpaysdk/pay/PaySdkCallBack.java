// Stand-in for the coin pay SDK's result callback: the SDK answers with a status code and a message.
package com.cyvarel.loginpaysdk.pay;

public interface PaySdkCallBack {
    void callback(String status, String result);

    void exceptionCallBack(String error);
}
