// Stand-in for the Lynx engine's fetcher of dynamic components a template loads at run time.
package com.lynx.tasm.component;

public interface DynamicComponentFetcher {
    void loadDynamicComponent(String url, LoadedHandler handler);

    interface LoadedHandler {
        void onComponentLoaded(byte[] data, Throwable error);
    }
}
