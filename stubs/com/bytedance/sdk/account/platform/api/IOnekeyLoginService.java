// Stand-in for the carrier one-tap login service: the SIM's masked number, its carrier, and a login token.
package com.bytedance.sdk.account.platform.api;

import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

public interface IOnekeyLoginService {
    void getPhoneInfo(AuthorizeCallback callback);

    void getAuthToken(AuthorizeCallback callback);

    String getCacheMaskPhone();

    String getCarrier();
}
