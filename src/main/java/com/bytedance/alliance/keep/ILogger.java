/*
 * Logging entry point: a debug-mode query, debug and error messages, and errors carrying a
 * Throwable.
 */
package com.bytedance.alliance.keep;

import com.bytedance.alliance.base.Keep;

/**
 * 打印入口
 */
public interface ILogger extends Keep {
    /**
     * @return 是否是debug模式
     */
    boolean debug();

    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable e);
}
