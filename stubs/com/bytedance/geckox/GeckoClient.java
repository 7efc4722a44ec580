// Stand-in for the offline package SDK's client. There is no package server here: a check reports
// its access keys as failed to the listener, then the update as finished.
package com.bytedance.geckox;

import com.bytedance.geckox.listener.GeckoUpdateListener;
import com.bytedance.geckox.model.CheckRequestParamModel;

import java.util.Map;

public class GeckoClient {
    public void checkUpdateMulti(Map<String, CheckRequestParamModel> params, OptionCheckUpdateParams options) {
        GeckoPipeline.reportNoServer(params.keySet(), options.getListener());
    }
}
