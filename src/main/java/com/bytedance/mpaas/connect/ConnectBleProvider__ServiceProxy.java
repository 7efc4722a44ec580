/*
 * Binds ConnectBleProvider to ConnectBleProxy for the service manager: collectService records the
 * interface-to-class name mapping and newInstance creates a new proxy on each call.
 */
package com.bytedance.mpaas.connect;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.connect.ConnectBleProxy;

import java.util.Map;

public class ConnectBleProvider__ServiceProxy implements IServiceProxy<ConnectBleProvider> {

    @Override
    public void collectService(Map<String, String> serviceMap) {
        // Both keys are fully qualified class names, so renaming or moving either class breaks the
        // lookup.
        serviceMap.put("com.bytedance.mpaas.connect.ConnectBleProvider", "com.quasavex.assistantphone.connect.ConnectBleProxy");
    }

    @Override
    public ConnectBleProvider newInstance() {
        return new ConnectBleProxy();
    }
}
