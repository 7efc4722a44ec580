/*
 * Registers the keystore implementation class as the provider of the IKeyStore interface for the
 * service manager, and creates a fresh instance on each newInstance call.
 */
package com.bytedance.mpaas.keystore;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.utils.PicoKeyStore;

import java.util.Map;

public class IKeyStore__ServiceProxy implements IServiceProxy<IKeyStore> {

    @Override
    public void collectService(Map<String, String> services) {
        services.put("com.bytedance.mpaas.keystore.IKeyStore", "com.quasavex.assistantphone.utils.PicoKeyStore");
    }

    @Override
    public IKeyStore newInstance() {
        return new PicoKeyStore();
    }
}
