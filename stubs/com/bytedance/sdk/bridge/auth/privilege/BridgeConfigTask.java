// Stand-in for the bridge SDK's config fetch: the config of a url is asked for once and kept.
package com.bytedance.sdk.bridge.auth.privilege;

import java.util.Map;

public abstract class BridgeConfigTask<T, B> {
    /** Hears the fetched config. */
    public static class ConfigResultHandler<T, B> {
        public void doResult(B data) {
        }
    }

    public abstract void addConfigItem(T url, B info);

    public abstract void requestConfig(Map<String, String> queryMap, ConfigResultHandler<T, B> handler);

    /** Asks for the config of a url; the answer reaches the handler (and is kept) later, so null is returned now. */
    public B getConfig(final T url, Map<String, String> queryMap, final ConfigResultHandler<T, B> handler) {
        requestConfig(queryMap, new ConfigResultHandler<T, B>() {
            @Override
            public void doResult(B data) {
                if (data != null) addConfigItem(url, data);
                if (handler != null) handler.doResult(data);
            }
        });
        return null;
    }
}
