// Stand-in for the login SDK's agreement settings of a page (check box, agreement links and texts).
package com.bytedance.account.sdk.login.entity.page;

import android.util.Pair;

import com.bytedance.account.sdk.login.entity.AgreementRemindEntity;

import java.util.List;

public interface IProtocolConfig {
    boolean getShouldDisplayCheckBox();

    String getProtocolCheckBoxSelectorName();

    String getAgreementPrefixText();

    String getPrivacyUrl();

    String getUserProtocolUrl();

    AgreementRemindEntity getAgreementRemindEntity();

    boolean useNewAgreements();

    String getPrivacyTextNew();

    String getCarriersProtocolText(String concreteCarrier);

    List<Pair<String, String>> getClickableTexts();
}
