// Stand-in for the pay SDK's agreement service: shows agreement pages.
package com.android.ttcjpaysdk.base.service;

import android.content.Context;
import java.util.List;
import org.json.JSONObject;

public interface ICJPayAgreementService {
    void startGaltaNorAgreementActivity(Context context, List<JSONObject> agreements, boolean showNextButton, Object theme);

    void startGaltaNorAgreementActivityWithHeight(Context context, List<JSONObject> agreements, int height, boolean showNextButton, boolean fromIndependent, Object theme);

    void startGaltaNorAgreementActivityWithHeight(Context context, List<JSONObject> agreements, int height, boolean showNextButton, Object theme);
}
