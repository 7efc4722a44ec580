// Stand-in for the pay SDK's host block dialog: the host's dialog that covers a page when the cashier times out.
package com.android.ttcjpaysdk.ttcjpayapi;

import android.app.Activity;

public interface ITTCJPayBlockDialog {
    void showBlockDialog(Activity activity, boolean cancelable, Object callback);
}
