// Stand-in for the pay SDK's new-card callback of a counter.
package com.android.ttcjpaysdk.base.service;

import org.json.JSONObject;

public interface ICJPayNewCardCallback {
    JSONObject getPayNewCardConfigs();

    void showLoading(boolean show);
}
