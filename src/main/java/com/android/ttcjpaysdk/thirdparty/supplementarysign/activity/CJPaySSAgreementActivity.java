package com.android.ttcjpaysdk.thirdparty.supplementarysign.activity;

import android.os.Bundle;

import com.android.ttcjpaysdk.thirdparty.agreement.activity.CJPayAgreementActivity;
import com.android.ttcjpaysdk.thirdparty.data.CJPayUserAgreement;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Agreement page of the supplementary sign: the pay agreement page, given the sign's agreements;
 * its next button answers RESULT_OK.
 */
public class CJPaySSAgreementActivity extends CJPayAgreementActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<CJPayUserAgreement> agreements = (ArrayList<CJPayUserAgreement>) getIntent().getSerializableExtra("ss_param_agreement_data");
        if (agreements != null) {
            for (CJPayUserAgreement agreement : agreements) {
                try {
                    items.add(new JSONObject().put("name", agreement.title).put("template_url", agreement.content_url).toString());
                } catch (JSONException e) {
                }
            }
        }
        getIntent().putStringArrayListExtra("param_agreements", items);
        getIntent().putExtra("param_show_next_btn", getIntent().getBooleanExtra("ss_param_is_show_next_btn", false));
        super.onCreate(savedInstanceState);
    }
}
