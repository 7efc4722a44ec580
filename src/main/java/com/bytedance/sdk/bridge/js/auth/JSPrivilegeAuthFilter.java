/*
 * Supplies the single PrivilegeAuthFilter for JS bridge calls. It is backed by the privilege
 * service registered on JSBridgeAuthManager, or by a new JSBridgePrivilegeService when none is
 * set.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.privilege.BridgePrivilegeService;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeAuthFilter;

public class JSPrivilegeAuthFilter extends PrivilegeAuthFilter<String, JSConfigItem> {

    public static JSPrivilegeAuthFilter inst() {
        return Inner.authFilter;
    }

    public static class Inner {
        public static JSPrivilegeAuthFilter authFilter;

        static {
            // Runs once, on the first inst() call, so a service registered on the manager
            // afterwards is not picked up by this filter.
            JSBridgeAuthManager manager = JSBridgeAuthManager.INSTANCE;
            JSBridgePrivilegeService service = manager.getPrivilegeService() == null
                    ? new JSBridgePrivilegeService()
                    : manager.getPrivilegeService();
            authFilter = new JSPrivilegeAuthFilter(service);
        }

        private Inner() {
        }
    }

    private JSPrivilegeAuthFilter(BridgePrivilegeService<String, JSConfigItem> baseBridgePrivilegeService) {
        super(baseBridgePrivilegeService);
    }
}
