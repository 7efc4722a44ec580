/*
 * Maps an interface name to the name of the imported SDK implementation class, and builds
 * instances of that implementation for a service registry.
 */
package com.bytedance.quasavex.apilayer.douyin;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.business.douyin.sdk.DouyinSDK;

import java.util.Map;

public class IDouyinSDK__ServiceProxy implements IServiceProxy<IDouyinSDK> {
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.quasavex.apilayer.douyin.IDouyinSDK", "com.quasavex.assistantphone.business.douyin.sdk.DouyinSDK");
    }

    public IDouyinSDK newInstance() {
        // Creates a new object on every call; nothing is cached here.
        return new DouyinSDK() ;
    }
}
