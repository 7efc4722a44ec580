// Stand-in for the maker's APM "ensure" service interface: reports states the code should never reach (the app may register an implementation with ServiceManager).
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

import java.util.Map;

public interface IEnsure extends IService {
    void ensureNotReachHere(String message);

    void ensureNotReachHere(Throwable throwable, String message);

    void ensureNotReachHere(String message, Map<String, String> extra);
}
