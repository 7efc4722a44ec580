/*
 * Registers the friend service interface under the fully qualified name of its implementation
 * class, and builds a new FriendServiceImpl whenever the service manager asks for an instance.
 */
package com.quasavex.assistant.friend.service;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistant.friend.impl.FriendServiceImpl;

import java.util.Map;

public class IFriendService__ServiceProxy implements IServiceProxy<IFriendService> {
    @Override // com.bytedance.news.common.service.manager.IServiceProxy
    public void collectService(Map<String, String> map) {
        // Both keys are full class-name strings, so renaming or moving either class without
        // changing these strings breaks the lookup.
        map.put("com.quasavex.assistant.friend.service.IFriendService", "com.quasavex.assistant.friend.impl.FriendServiceImpl");
    }

    @Override // com.bytedance.news.common.service.manager.IServiceProxy
    public IFriendService newInstance() {
        // Returns a fresh object on every call; the proxy itself keeps no instance.
        return new FriendServiceImpl();
    }
}
