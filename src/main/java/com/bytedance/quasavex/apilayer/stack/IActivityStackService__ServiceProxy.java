/*
 * Exposes ActivityStackServiceImpl as the implementation of IActivityStackService: collectService
 * records the name mapping and newInstance builds the object.
 */
package com.bytedance.quasavex.apilayer.stack;

import com.bytedance.mpaas.activity.ActivityStackServiceImpl;
import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class IActivityStackService__ServiceProxy implements IServiceProxy<IActivityStackService> {
    public void collectService(Map<String, String> map) {
        // The value names a class in another package, so this string must follow that class if it
        // moves.
        map.put("com.bytedance.quasavex.apilayer.stack.IActivityStackService", "com.bytedance.mpaas.activity.ActivityStackServiceImpl");
    }

    public IActivityStackService newInstance() {
        return new ActivityStackServiceImpl() ;
    }
}
