// Stand-in for the pay SDK's sign-and-pay callback.
package com.android.ttcjpaysdk.base.service;

public interface ISignAndPayCallback {
    void toConfirm();
}
