// Stand-in for the pay SDK's generated data index of GaltaNorIDSelectorActivity (from its @CJPayAutoWired fields).
package com.android.ttcjpaysdk.base.service;

import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorIDSelectorActivity;

import bindcard.model.BankCardData;

public class GaltaNorIDSelectorActivity$$GaltaNorData$$Index {

    /** Fills the page from its launch intent; an absent extra keeps the field's value. */
    public static void autoWiredData(Object paramObject1, Object paramObject2) {
        GaltaNorIDSelectorActivity activity = (GaltaNorIDSelectorActivity) paramObject2;
        String currentId = activity.getIntent().getStringExtra("param_current_id");
        if (currentId != null) {
            activity.setCurrentId(currentId);
        }
        Object cardInfo = activity.getIntent().getSerializableExtra("param_bank_card_info");
        if (cardInfo != null) {
            activity.setCardInfo((BankCardData) cardInfo);
        }
    }
}
