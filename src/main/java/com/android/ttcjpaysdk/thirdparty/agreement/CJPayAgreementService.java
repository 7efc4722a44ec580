package com.android.ttcjpaysdk.thirdparty.agreement;

import android.content.Context;
import android.content.Intent;

import com.android.ttcjpaysdk.base.service.ICJPayAgreementCallback;
import com.android.ttcjpaysdk.base.service.ICJPayAgreementService;
import com.android.ttcjpaysdk.thirdparty.agreement.activity.CJPayAgreementActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Opens the agreement page with the agreements a pay page links to.
 */
public class CJPayAgreementService implements ICJPayAgreementService {
    /** Told when the user opens an agreement's detail; optional. */
    public static ICJPayAgreementCallback agreementCallback;

    @Override
    public void startGaltaNorAgreementActivity(Context context, List<JSONObject> agreements, boolean showNextButton, Object theme) {
        startGaltaNorAgreementActivityWithHeight(context, agreements, 0, showNextButton, false, theme);
    }

    @Override
    public void startGaltaNorAgreementActivityWithHeight(Context context, List<JSONObject> agreements, int height, boolean showNextButton, Object theme) {
        startGaltaNorAgreementActivityWithHeight(context, agreements, height, showNextButton, false, theme);
    }

    @Override
    public void startGaltaNorAgreementActivityWithHeight(Context context, List<JSONObject> agreements, int height, boolean showNextButton, boolean fromIndependent, Object theme) {
        if (context == null || agreements == null) {
            return;
        }
        ArrayList<String> items = new ArrayList<>();
        for (JSONObject agreement : agreements) {
            items.add(agreement.toString());
        }
        Intent intent = new Intent(context, CJPayAgreementActivity.class);
        intent.putStringArrayListExtra("param_agreements", items);
        intent.putExtra("param_height", height);
        intent.putExtra("param_show_next_btn", showNextButton);
        context.startActivity(intent);
    }
}
