// Stand-in for the pay SDK's generated data index of BaseRenlaTixView (from its @CJPayAutoWired field).
package com.android.ttcjpaysdk.base.service;

import android.os.Bundle;

import app.pay.bindcard.model.BankCardItem;
import app.pay.renlatix.BaseRenlaTixView;

public class BaseRenlaTixView$$GaltaNorData$$Index {
    /** Fills the bank row from the launching intent; an absent extra keeps the field's value. */
    public static void autoWiredData(Object data, Object target) {
        BaseRenlaTixView<?, ?> page = (BaseRenlaTixView<?, ?>) target;
        BankCardItem item = (BankCardItem) page.getIntent().getSerializableExtra("quick_bind_data");
        if (item != null) {
            page.renlaTixData = item;
        }
    }

    public static void restoreData(Object data, Object target) {
        BankCardItem item = (BankCardItem) ((Bundle) data).getSerializable("quick_bind_data");
        if (item != null) {
            ((BaseRenlaTixView<?, ?>) target).renlaTixData = item;
        }
    }

    public static void saveData(Object data, Object target) {
        ((Bundle) data).putSerializable("quick_bind_data", ((BaseRenlaTixView<?, ?>) target).renlaTixData);
    }
}
