// Stand-in for the pay SDK's generated data index of GaltaNorSmsCodeCheckActivity (from its @CJPayAutoWired fields).
package com.android.ttcjpaysdk.base.service;

import android.content.Intent;

import com.android.ttcjpaysdk.bindcard.base.ui.GaltaNorSmsCodeCheckActivity;

import app.cashier.model2.RealNameBean;

public class GaltaNorSmsCodeCheckActivity$$GaltaNorData$$Index {

    /** Fills the page from its launch intent; an absent extra keeps the field's value. */
    public static void autoWiredData(Object paramObject1, Object paramObject2) {
        GaltaNorSmsCodeCheckActivity activity = (GaltaNorSmsCodeCheckActivity) paramObject2;
        Intent intent = activity.getIntent();
        activity.isIndependentBindCard = intent.getBooleanExtra("param_is_independent_bind_card", activity.isIndependentBindCard);
        if (intent.getStringExtra("param_title_content") != null) {
            activity.titleContent = intent.getStringExtra("param_title_content");
        }
        if (intent.getSerializableExtra("param_bind_card_real_name") != null) {
            activity.bindCardRealName = (RealNameBean) intent.getSerializableExtra("param_bind_card_real_name");
        }
        if (intent.getSerializableExtra("param_bind_card_sms_token") != null) {
            activity.smsToken = (String) intent.getSerializableExtra("param_bind_card_sms_token");
        }
        if (intent.getStringExtra("bind_card_result_lynx_scheme") != null) {
            activity.bindCardResultScheme = intent.getStringExtra("bind_card_result_lynx_scheme");
        }
    }
}
