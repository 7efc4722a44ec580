// Stand-in for the pay SDK's bank card detail page: holds the bottom menu dialog that its listeners build, show and dismiss.
package com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity;

import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog;
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseActivity;

public class GaltaNorBankCardDetailActivity extends CJPayBaseActivity {
    /** The bottom menu (unbind, common problem, cancel); built on the first menu click. */
    public GaltaNorCommonDialog menuDialog;
}
