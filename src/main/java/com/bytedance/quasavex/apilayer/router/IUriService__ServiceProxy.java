/*
 * Pairs IUriService with UriServiceImpl in the supplied name map, and constructs a new
 * UriServiceImpl on each newInstance call.
 */
package com.bytedance.quasavex.apilayer.router;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.utils.UriServiceImpl;

import java.util.Map;

public class IUriService__ServiceProxy implements IServiceProxy<IUriService> {
    public void collectService(Map<String, String> map) {
        // Only strings are stored, so this step does not instantiate the implementation.
        map.put("com.bytedance.quasavex.apilayer.router.IUriService", "com.quasavex.assistantphone.utils.UriServiceImpl");
    }

    public IUriService newInstance() {
        return new UriServiceImpl() ;
    }
}
