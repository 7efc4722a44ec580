/*
 * Records the mapping from IStargateService to StargateService in a map owned by the caller, and
 * constructs a StargateService when newInstance runs.
 */
package com.bytedance.quasavex.apilayer.stargate;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.bytedance.quasavex.stargate.StargateService;

import java.util.Map;

public class IStargateService__ServiceProxy implements IServiceProxy<IStargateService> {
    public void collectService(Map<String, String> map) {
        // An existing entry under this key is overwritten.
        map.put("com.bytedance.quasavex.apilayer.stargate.IStargateService", "com.bytedance.quasavex.stargate.StargateService");
    }

    public IStargateService newInstance() {
        return new StargateService() ;
    }
}
