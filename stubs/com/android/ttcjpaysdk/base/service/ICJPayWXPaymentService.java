// Stand-in for the pay SDK's WeChat pay service: ends the session of a WeChat payment.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayWXPaymentService {
    void endSession();
}
