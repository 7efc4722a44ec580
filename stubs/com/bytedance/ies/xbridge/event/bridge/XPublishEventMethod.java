// Stand-in for the xbridge SDK's x.publishEvent: hands the named event to its subscribers.
package com.bytedance.ies.xbridge.event.bridge;

import com.bytedance.ies.xbridge.XBridgeMethod;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;
import com.bytedance.ies.xbridge.event.Event;
import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.ies.xbridge.event.model.XPublishEventMethodParamModel;

import java.util.HashMap;

public class XPublishEventMethod extends XCoreBridgeMethod {
    @Override
    public String getName() {
        return "x.publishEvent";
    }

    @Override
    public void handle(XReadableMap params, XBridgeMethod.Callback callback, XBridgePlatformType type) {
        XPublishEventMethodParamModel model = XPublishEventMethodParamModel.convert(params);
        if (model == null) {
            onFailure(callback, -3, "", null);
            return;
        }
        EventCenter.enqueueEvent(new Event(model.getEventName(), model.getTimestamp(), model.getParams()));
        onSuccess(callback, new HashMap<>(), "");
    }
}
