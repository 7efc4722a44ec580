/*
 * Implements IServiceProxy for IUserStateManager. newInstance builds a new UserStateManagerImpl on
 * every call, and collectService records the mapping from interface class name to implementation
 * class name in the caller's map.
 */
package com.quasavex.app.fundation.service.interfaces;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.app.fundation.service.UserStateManagerImpl;

import java.util.Map;

public class IUserStateManager__ServiceProxy implements IServiceProxy<IUserStateManager> {
    @Override
    public IUserStateManager newInstance() {
        return new UserStateManagerImpl();
    }

    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.quasavex.app.fundation.service.interfaces.IUserStateManager", "com.quasavex.app.fundation.service.UserStateManagerImpl");
    }
}
