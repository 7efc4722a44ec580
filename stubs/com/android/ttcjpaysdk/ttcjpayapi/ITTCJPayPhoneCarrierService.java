// Stand-in for the host's carrier one-tap login service the pay SDK asks for the phone number (the host hands one in).
package com.android.ttcjpaysdk.ttcjpayapi;

public interface ITTCJPayPhoneCarrierService {
    String getCurrentPhoneCarrier();

    void getMaskedPhoneInfo(OnTTCJPayMaskedPhoneResult callback);

    void getAuthToken(OnTTCJPayAuthTokenResult callback);
}
