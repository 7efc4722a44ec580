package com.bytedance.mpaas.alog;

import com.bytedance.news.common.service.manager.IService;

/**
 * The app's log service that ByteLog hands each line to, when one is registered.
 */
public interface IALogService extends IService {
    void logD(String tag, String log);

    void logI(String tag, String log);

    void logW(String tag, String log);

    void logE(String tag, String log);
}
