// Stand-in for the pay SDK's generated data index of SelectBankCardTypeActivity (from its @CJPayAutoWired fields); the order and flags the index of the page's other form names are wired by that index.
package com.android.ttcjpaysdk.base.service;

import android.content.Intent;
import android.os.Bundle;

import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity;

import app.pay.bindcard.model.BankCardItem;

public class SelectBankCardTypeActivity$$GaltaNorData$$Index {

    /** Fills the page from its launch intent; an absent extra keeps the field's value. */
    public static void autoWiredData(Object data, Object target) {
        SelectBankCardTypeActivity activity = (SelectBankCardTypeActivity) target;
        Intent intent = activity.getIntent();
        BankCardItem item = (BankCardItem) intent.getSerializableExtra("quick_bind_data");
        if (item != null) {
            activity.renlaTixData = item;
        }
        activity.silentAuthStatus = intent.getBooleanExtra("silent_two_element_auth", activity.silentAuthStatus);
        SelectBankCardType2Activity$$GaltaNorData$$Index.autoWiredData(data, target);
    }

    public static void restoreData(Object data, Object target) {
        SelectBankCardTypeActivity activity = (SelectBankCardTypeActivity) target;
        Bundle bundle = (Bundle) data;
        BankCardItem item = (BankCardItem) bundle.getSerializable("quick_bind_data");
        if (item != null) {
            activity.renlaTixData = item;
        }
        activity.silentAuthStatus = bundle.getBoolean("silent_two_element_auth");
        SelectBankCardType2Activity$$GaltaNorData$$Index.restoreData(data, target);
    }

    public static void saveData(Object data, Object target) {
        SelectBankCardTypeActivity activity = (SelectBankCardTypeActivity) target;
        Bundle bundle = (Bundle) data;
        bundle.putSerializable("quick_bind_data", activity.renlaTixData);
        bundle.putBoolean("silent_two_element_auth", activity.silentAuthStatus);
        SelectBankCardType2Activity$$GaltaNorData$$Index.saveData(data, target);
    }
}
