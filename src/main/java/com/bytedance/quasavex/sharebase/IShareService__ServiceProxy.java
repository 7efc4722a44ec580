/*
 * Lets the service manager map the share service interface name to its implementation class name
 * and create that implementation. newInstance builds a new ShareService on every call, with no
 * caching in this class.
 */
package com.bytedance.quasavex.sharebase;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.share.ShareService;

import java.util.Map;

public class IShareService__ServiceProxy implements IServiceProxy<IShareService> {
    @Override
    public void collectService(Map<String, String> collection) {
        collection.put("com.bytedance.quasavex.sharebase.IShareService", "com.quasavex.assistantphone.share.ShareService");
    }

    @Override
    public IShareService newInstance() {
        return new ShareService();
    }
}
