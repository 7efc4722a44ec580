// Stand-in for the pay SDK's counter service: the counter's source name, its guide pages and its completion-page callback.
package com.android.ttcjpaysdk.base.service;

import androidx.fragment.app.Fragment;
import java.io.Serializable;
import org.json.JSONObject;

public interface ICJPayCounterService {
    /** Where the counter was opened from, as the event log names it. */
    String getSource();

    /** Hands the service the order the counter shows (and the host's ids). */
    void setCheckoutResponseBean(JSONObject checkoutResponse, JSONObject hostInfo);

    /** The page of more fast-pay guides; null when there is none. */
    Fragment getFastPayGuideMoreFragment(JSONObject commonParams, Serializable data);

    interface ICJPayCompleteCallBack {
        String getCheckList();

        void showAmountUpgradeGuide();

        void showFastPayMoreFragment(Serializable data);

        void showFingerprintDegradeGuide();

        void showFingerprintGuide();

        void showPasswordFreeGuide();
    }
}
