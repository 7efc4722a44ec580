/*
 * Registers IHmdManageService against its implementation class by fully qualified name, and
 * constructs that implementation when asked.
 */
package com.bytedance.quasavex.apilayer.hmd;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.connect.ble.HmdManageService;

import java.util.Map;

public class IHmdManageService__ServiceProxy implements IServiceProxy<IHmdManageService> {
    public void collectService(Map<String, String> map) {
        // Both names are plain string literals, so moving or renaming either class means editing
        // this line by hand.
        map.put("com.bytedance.quasavex.apilayer.hmd.IHmdManageService", "com.quasavex.assistantphone.connect.ble.HmdManageService");
    }

    public IHmdManageService newInstance() {
        return new HmdManageService() ;
    }
}
