// Stand-in for the bridge SDK's call record: one call from a page (name, params, callback id) and what happens to it.
package com.bytedance.sdk.xbridge.protocol.entity;

import com.bytedance.sdk.xbridge.auth.PermissionPool;
import com.bytedance.sdk.xbridge.protocol.BridgeContext;
import com.bytedance.sdk.xbridge.protocol.impl.lifecycle.LifeCycleMessageModel;
import com.bytedance.sdk.xbridge.protocol.impl.monitor.BDXBridgeSDKMonitor;
import com.lynx.react.bridge.JavaOnlyMap;

public class BridgeCall {
    /** The container kind a call came from. */
    public static final class PlatForm {
        public static final PlatForm Web = new PlatForm("Web");
        public static final PlatForm Lynx = new PlatForm("Lynx");

        public final String name;

        private PlatForm(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public final BridgeContext context;
    public PlatForm platform = PlatForm.Web;
    public String bridgeName = "";
    public String nameSpace = "DEFAULT";
    public String url = "";
    public String frameUrl = "";
    public String callbackId = "";
    public String msgType = "";
    public String sdkVersion = "";
    public String protocolVersion = "";
    public String rawReq = "{}";
    public String invocation = "";
    public Object params;
    public long timestamp = System.currentTimeMillis();
    public long callBeginTime = System.currentTimeMillis();
    public long beginCreateCallBaskMsgTime;
    public long endCreateCallBaskMsgTime;
    public String callbackMsg;
    public String runtimeThread;
    public boolean isInMainThread;
    public boolean hitBusinessHandler;
    public PermissionPool.Access bridgeAccess;
    public PermissionPool.Access permissionGroup;
    public JavaOnlyMap lynxCallbackMap;
    public LifeCycleMessageModel lifeCycleMessageModel;
    public BDXBridgeSDKMonitor.MonitorModel.Builder monitorBuilder;
    public final AuthTimeLineEvent authTimeLineEvent = new AuthTimeLineEvent();
    public final AuthReportModel authReportModel = new AuthReportModel();
    public final JSBSDKErrorReportModel jsbSDKErrorReportModel = new JSBSDKErrorReportModel();

    public BridgeCall(BridgeContext context) {
        this.context = context;
    }
}
