// Stand-in for the xbridge SDK's x.unsubscribeEvent: the calling page stops receiving the named event.
package com.bytedance.ies.xbridge.event.bridge;

import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;
import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.ies.xbridge.event.Subscriber;
import com.bytedance.ies.xbridge.event.model.XUnsubscribeEventMethodParamModel;

import java.util.HashMap;

public class XUnsubscribeEventMethod extends XCoreBridgeMethod {
    @Override
    public String getName() {
        return "x.unsubscribeEvent";
    }

    @Override
    public void handle(XReadableMap params, XBridgeMethod.Callback callback, XBridgePlatformType type) {
        XUnsubscribeEventMethodParamModel model = XUnsubscribeEventMethodParamModel.convert(params);
        if (model == null) {
            onFailure(callback, -3, "", null);
            return;
        }
        EventCenter.unregisterSubscriber(new Subscriber(XSubscribeEventMethod.containerId(this), 0L,
                null, null), model.getEventName());
        onSuccess(callback, new HashMap<>(), "");
    }
}
