/*
 * Lets a service registry look up IProfileMenuService by name and get a new ProfileMenuService
 * object from newInstance.
 */
package com.bytedance.quasavex.apilayer.profile;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.services.profile.ProfileMenuService;

import java.util.Map;

public class IProfileMenuService__ServiceProxy implements IServiceProxy<IProfileMenuService> {
    public void collectService(Map<String, String> map) {
        // The key string must match the interface's fully qualified name, and the compiler does
        // not check it.
        map.put("com.bytedance.quasavex.apilayer.profile.IProfileMenuService", "com.quasavex.assistantphone.services.profile.ProfileMenuService");
    }

    public IProfileMenuService newInstance() {
        return new ProfileMenuService() ;
    }
}
