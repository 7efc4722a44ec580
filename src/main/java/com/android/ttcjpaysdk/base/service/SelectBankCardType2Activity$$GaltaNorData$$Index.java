/*
 * Copies three fields of a SelectBankCardTypeActivity into a Bundle and back under fixed string
 * keys, and also fills them from the activity's launch Intent; saveData and restoreData must share
 * keys for saved state to read back.
 */
package com.android.ttcjpaysdk.base.service;

import android.os.Bundle;

import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity;

import app.pay.bindcard.model.BindCardResponse;

public class SelectBankCardType2Activity$$GaltaNorData$$Index {
    /**
     * Both arguments are cast without checks, so any other argument types throw
     * ClassCastException.
     */
    public static void saveData(Object arg, Object target) {
        SelectBankCardTypeActivity t = (SelectBankCardTypeActivity) target;
        Bundle state = (Bundle) arg;
        state.putSerializable("two_element_order_data", t.mTwoElementOrderData);
        state.putBoolean("is_first_bind_card_page", t.mIsFirstBindCardPage);
        state.putBoolean("close_notify", t.mCloseNotify);
    }

    public static void restoreData(Object arg, Object target) {
        SelectBankCardTypeActivity t = (SelectBankCardTypeActivity) target;
        Bundle state = (Bundle) arg;
        // A missing or null order entry keeps the current field instead of clearing it, while the
        // two booleans below read false when their keys are absent.
        t.mTwoElementOrderData = (BindCardResponse) state.getSerializable("two_element_order_data") == null?t.mTwoElementOrderData: (BindCardResponse) state.getSerializable("two_element_order_data");
        t.mIsFirstBindCardPage = state.getBoolean("is_first_bind_card_page");
        t.mCloseNotify = state.getBoolean("close_notify");
    }

    public static void autoWiredData(Object arg, Object target) {
        SelectBankCardTypeActivity t = (SelectBankCardTypeActivity) target;
        Bundle state = (Bundle) arg;
        BindCardResponse data;
        if (((SelectBankCardTypeActivity) target).getIntent().getSerializableExtra("two_element_order_data") == null) {
            data = t.mTwoElementOrderData;
        } else {
            data = (BindCardResponse)((SelectBankCardTypeActivity) target).getIntent().getSerializableExtra("two_element_order_data");
        }
        t.mTwoElementOrderData = data;
        // Each extra falls back to the field's current value, so a true mCloseNotify stays true
        // when close_notify is absent.
        t.mIsFirstBindCardPage = ((SelectBankCardTypeActivity) target).getIntent().getBooleanExtra("is_first_bind_card_page",t.mIsFirstBindCardPage);
        t.mCloseNotify = ((SelectBankCardTypeActivity) target).getIntent().getBooleanExtra("close_notify",t.mCloseNotify);
    }
}
