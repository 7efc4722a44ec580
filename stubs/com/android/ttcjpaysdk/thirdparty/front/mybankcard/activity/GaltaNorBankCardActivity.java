// Stand-in for the pay SDK's "my bank cards" page: the source names its bind-card entries report.
package com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity;

import android.app.Dialog;

import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseActivity;

public class GaltaNorBankCardActivity extends CJPayBaseActivity {
    public static final String SOURCE = "wallet_bcard_manage";
    public static final String TEA_SOURCE_LYNX = "wallet_bcard_manage_lynx";
    /** The leave-page confirmation, shown when the user backs out. */
    public Dialog exitDialog;
    /** The page's tracking, and the text under the card list (handed on to the all-cards page). */
    public paysdk.lib.core.front.modules.bankcard.event.BankCardEventHelper eventHelper;
    public String bottomText = "";

    public static String getBottomText(GaltaNorBankCardActivity activity) {
        return activity.bottomText;
    }
}
