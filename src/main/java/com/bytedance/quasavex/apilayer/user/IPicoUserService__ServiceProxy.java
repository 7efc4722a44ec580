/*
 * Gives the user service interface a named implementation: collectService stores the mapping and
 * newInstance returns a new implementation object.
 */
package com.bytedance.quasavex.apilayer.user;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistant.user.PicoUserService;

import java.util.Map;

public class IPicoUserService__ServiceProxy implements IServiceProxy<IPicoUserService> {
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.quasavex.apilayer.user.IPicoUserService", "com.quasavex.assistant.user.PicoUserService");
    }

    public IPicoUserService newInstance() {
        // Returns a distinct object on every call.
        return new PicoUserService() ;
    }
}
