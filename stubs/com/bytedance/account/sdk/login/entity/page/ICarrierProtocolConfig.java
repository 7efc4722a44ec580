// Stand-in for the login SDK's carrier agreement links of a page.
package com.bytedance.account.sdk.login.entity.page;

public interface ICarrierProtocolConfig {
    String getMobileProtocolUrl();

    String getTelecomProtocolUrl();

    String getUnicomProtocolUrl();
}
