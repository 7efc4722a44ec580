// Stand-in for the pay SDK's host hook: told of cashier actions (page shown, confirm tapped).
package com.android.ttcjpaysdk.ttcjpayapi;

import java.util.Map;

public interface ICustomActionListener {
    void onAction(ActionType type, Map<String, String> params);

    enum ActionType {
        CASHIER_IMP, CASHIER_CONFIRM_CLICK
    }
}
