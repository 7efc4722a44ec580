/*
 * Tells the service manager, by class name in collectService, that IPolicyService is implemented
 * by PolicyService, and constructs a fresh PolicyService each time newInstance runs.
 */
package com.bytedance.mpaas.policy;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.policy.PolicyService;

import java.util.Map;

public class IPolicyService__ServiceProxy implements IServiceProxy<IPolicyService> {

    @Override
    public void collectService(Map<String, String> services) {
        services.put("com.bytedance.mpaas.policy.IPolicyService", "com.quasavex.assistantphone.policy.PolicyService");
    }

    @Override
    public IPolicyService newInstance() {
        return new PolicyService();
    }
}
