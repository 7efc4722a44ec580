/*
 * Copies two fields of AllBankSelectActivity between the activity's launch intent, a Bundle and
 * the activity itself. autoWiredData fills the fields from intent extras, saveData writes them to
 * a Bundle under the same keys, and restoreData reads them back from that Bundle. Each method
 * casts its first argument to Bundle and its second to AllBankSelectActivity, so arguments of any
 * other type throw ClassCastException.
 */
package com.android.ttcjpaysdk.base.service;

import android.os.Bundle;

import com.android.ttcjpaysdk.bindcard.base.ui.activity.AllBankSelectActivity;

public class AllBankSelectActivity$$GaltaNorData$$Index {

    public static void autoWiredData(Object paramObject1, Object paramObject2) {
        Bundle localBundle = (Bundle) paramObject1;
        AllBankSelectActivity localAllBankSelectActivity = (AllBankSelectActivity) paramObject2;
        // A null extra, which includes an absent key, leaves the field at its current value
        // instead of overwriting it with null.
        localAllBankSelectActivity.subTitleVoucherMsg = (localAllBankSelectActivity.getIntent().getStringExtra("sub_title_voucher_msg") == null ? localAllBankSelectActivity.subTitleVoucherMsg : localAllBankSelectActivity.getIntent().getStringExtra("sub_title_voucher_msg"));
        // The current field value is passed as the default, so the flag changes only when the
        // intent carries this key.
        localAllBankSelectActivity.fromSelectCardType = localAllBankSelectActivity.getIntent().getBooleanExtra("from_select_card_type_page",
                localAllBankSelectActivity.fromSelectCardType);
    }

    public static void restoreData(Object paramObject1, Object paramObject2) {
        Bundle localBundle = (Bundle) paramObject1;
        AllBankSelectActivity localAllBankSelectActivity = (AllBankSelectActivity) paramObject2;
        localAllBankSelectActivity.subTitleVoucherMsg = (localBundle.getString("sub_title_voucher_msg") == null ? localAllBankSelectActivity.subTitleVoucherMsg : localBundle.getString("sub_title_voucher_msg"));
        // Unlike the string above, this read has no fallback: getBoolean yields false when the key
        // is missing, so a bundle without the key sets the flag to false.
        localAllBankSelectActivity.fromSelectCardType = localBundle.getBoolean("from_select_card_type_page");
    }

    public static void saveData(Object paramObject1, Object paramObject2) {
        Bundle localBundle = (Bundle) paramObject1;
        AllBankSelectActivity localAllBankSelectActivity = (AllBankSelectActivity) paramObject2;
        localBundle.putString("sub_title_voucher_msg", localAllBankSelectActivity.subTitleVoucherMsg);
        localBundle.putBoolean("from_select_card_type_page", localAllBankSelectActivity.fromSelectCardType);
    }
}
