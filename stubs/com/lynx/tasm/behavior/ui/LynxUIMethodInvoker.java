// Stand-in for the Lynx engine's generated UI method invoker: a page's call of a UI method by name.
package com.lynx.tasm.behavior.ui;

import com.lynx.react.bridge.Callback;
import com.lynx.react.bridge.ReadableMap;

public interface LynxUIMethodInvoker<T extends LynxBaseUI> {
    void invoke(T holder, String method, ReadableMap params, Callback callback);
}
