/*
 * Maps IForumUrlService to ForumUrlService by fully qualified class name in collectService, and
 * creates a new ForumUrlService on every newInstance call rather than reusing one.
 */
package com.bytedance.mpaas.router;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.utils.ForumUrlService;

import java.util.Map;

public class IForumUrlService__ServiceProxy implements IServiceProxy<IForumUrlService> {

    @Override
    public void collectService(Map<String, String> services) {
        services.put("com.bytedance.mpaas.router.IForumUrlService", "com.quasavex.assistantphone.utils.ForumUrlService");
    }

    @Override
    public IForumUrlService newInstance() {
        return new ForumUrlService();
    }
}
