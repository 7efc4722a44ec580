// Stand-in for the pay SDK's answer of the carrier lookup of the phone's masked number.
package com.android.ttcjpaysdk.ttcjpayapi;

public interface OnTTCJPayMaskedPhoneResult {
    void onResult(String maskedPhone, String resultCode, String resultMessage);
}
