// Stand-in for the web core SDK's plugin manager interface (the web core is not rebuilt here).
package com.bytedance.lynx.webview.glue;

import android.os.Bundle;

public interface ITTWebPluginManager {
    interface Listener {
    }

    boolean execute(String name, Bundle bundle);

    int preCreatePlugin(String type, String param);

    void registerListener(Listener listener);

    void registerListener(Object listener);

    void unregisterListener(Listener listener);

    void unregisterListener(Object listener);

    int getMaxAllowPreCreate();

    void setMaxAllowPreCreate(int max);

    void destroyPreCreatePlugin(int id);
}
