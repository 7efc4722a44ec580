// Stand-in for the login SDK's helper that shows an error handler's question over the activity on top.
package com.bytedance.account.sdk.login.manager.handle;

import android.app.Activity;

import com.bytedance.account.sdk.login.ui.widget.AccountTipsDialog;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.ss.android.account.TTAccountInit;

public class XAccountErrorHandlerHelper {
    public static void showDialog(AccountTipsDialog.DialogParams params) {
        Activity activity = TTAccountInit.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            LogWrapper.error("XAccountErrorHandlerHelper", "no activity to show the dialog on");
            return;
        }
        new AccountTipsDialog.Builder(activity, params).show();
    }
}
