// Stand-in for the performance SDK's log sink.
package com.bytedance.apm6.util.log;

public interface ILogger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);

    void wtf(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);

    void w(String tag, String msg, Throwable throwable);

    void wtf(String tag, String msg, Throwable throwable);
}
