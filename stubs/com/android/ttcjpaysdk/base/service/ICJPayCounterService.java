// Stand-in for the pay SDK's counter service: its completion-page callback.
package com.android.ttcjpaysdk.base.service;

import java.io.Serializable;

public interface ICJPayCounterService {
    interface ICJPayCompleteCallBack {
        String getCheckList();

        void showAmountUpgradeGuide();

        void showFastPayMoreFragment(Serializable data);

        void showFingerprintDegradeGuide();

        void showFingerprintGuide();

        void showPasswordFreeGuide();
    }
}
