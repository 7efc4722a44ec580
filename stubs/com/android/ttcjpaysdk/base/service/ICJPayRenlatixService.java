// Stand-in for the pay SDK's quick-bind (renlatix) service: runs a quick card bind with what the host says about it.
package com.android.ttcjpaysdk.base.service;

import org.json.JSONObject;

public interface ICJPayRenlatixService {
    void doRenlaTixCard(IRenlatixContextDepend depend);

    interface IRenlatixContextDepend {
        JSONObject getGaltaNorHostInfo();

        String getBindCardInfo();

        String getBindCardSource();

        int getTradeScene();

        boolean isIndependentBindCard();
    }
}
