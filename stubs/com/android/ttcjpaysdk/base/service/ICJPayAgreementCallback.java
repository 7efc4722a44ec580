// Stand-in for the pay SDK's agreement page callback: told when an agreement's detail is opened.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayAgreementCallback {
    void onClickDetailEvent(String agreementType);
}
