// Stand-in for the maker's settings framework log sink: the app's implementation receives the framework's log lines.
package com.bytedance.news.common.settings.api;

public interface SettingsLogService {
    boolean debug();

    void d(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void w(String tag, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void e(String tag, Throwable tr);
}
