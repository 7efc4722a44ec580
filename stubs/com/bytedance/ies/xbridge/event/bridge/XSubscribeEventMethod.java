// Stand-in for the xbridge SDK's x.subscribeEvent: the calling page receives the named event from now on.
package com.bytedance.ies.xbridge.event.bridge;

import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.api.IContainerIDProvider;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;
import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.ies.xbridge.event.Subscriber;
import com.bytedance.ies.xbridge.event.model.XSubscribeEventMethodParamModel;

import java.util.HashMap;

public class XSubscribeEventMethod extends XCoreBridgeMethod {
    @Override
    public String getName() {
        return "x.subscribeEvent";
    }

    static String containerId(XCoreBridgeMethod method) {
        IContainerIDProvider provider = method.provideContext(IContainerIDProvider.class);
        String id = provider == null ? null : provider.provideContainerID();
        return id == null ? "" : id;
    }

    @Override
    public void handle(XReadableMap params, XBridgeMethod.Callback callback, XBridgePlatformType type) {
        XSubscribeEventMethodParamModel model = XSubscribeEventMethodParamModel.convert(params);
        if (model == null) {
            onFailure(callback, -3, "", null);
            return;
        }
        EventCenter.registerSubscriber(new Subscriber(containerId(this), model.getTimestamp(),
                provideContext(XBridgeMethod.JsEventDelegate.class), null), model.getEventName());
        onSuccess(callback, new HashMap<>(), "");
    }
}
