// Stand-in for the offline package SDK's check options: custom parameters per access key and the listener.
package com.bytedance.geckox;

import com.bytedance.geckox.listener.GeckoUpdateListener;

import java.util.Map;

public class OptionCheckUpdateParams {
    private Map<String, Map<String, Object>> customParam;
    private GeckoUpdateListener listener;

    public Map<String, Map<String, Object>> getCustomParam() {
        return customParam;
    }

    public GeckoUpdateListener getListener() {
        return listener;
    }

    public OptionCheckUpdateParams setListener(GeckoUpdateListener listener) {
        this.listener = listener;
        return this;
    }
}
