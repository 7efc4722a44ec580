// Stand-in for the offline package SDK's check-and-update pipeline. There is no package server
// here: running it reports the requested access keys' check as failed, then the update as finished.
package com.bytedance.geckox;

import android.util.Pair;

import com.bytedance.geckox.listener.GeckoUpdateListener;
import com.bytedance.geckox.model.RequestModel;
import com.bytedance.pipeline.Chain;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeckoPipeline {
    public static Chain<Object> newPipelineV4(GeckoConfig config, Map<String, RequestModel> deployments, OptionCheckUpdateParams params) {
        return new Chain<Object>() {
            @Override
            public void proceed(Object input) {
                reportNoServer(deployments.keySet(), params.getListener());
            }
        };
    }

    static void reportNoServer(Set<String> accessKeys, GeckoUpdateListener listener) {
        if (listener == null) {
            return;
        }
        Map<String, List<Pair<String, Long>>> result = new HashMap<>();
        for (String accessKey : accessKeys) {
            result.put(accessKey, null);
        }
        listener.onCheckServerVersionFail(result, new IOException("no offline package server"));
        listener.onUpdateFinish();
    }
}
