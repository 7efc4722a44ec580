package com.quasavex.assistantphone.payment;

/**
 * Callbacks for a payment flow: three report the payment outcome (succeeded, failed, cancelled)
 * and two report the later verification of the order.
 */
public interface OnPaymentListener {

    /**
     * 支付成功
     */
    public void onPaySucceed();

    /**
     * 支付失败
     */
    public void onPayFailed();

    /**
     * 支付取消
     */
    public void onPayCancel();

    /**
     * 认证成功
     */
    public void onVerifySuccess();

    /**
     * 认证失败
     */
    public void onVerifyFailure();

}
