package com.zaltatro.cast.common.api;

/**
 * The app's log sink for the cast SDK's lines.
 */
public interface ILogger {
    void onError(String tag, String msg);

    void onError(String tag, String msg, Throwable e);

    void onWarn(String tag, String msg);

    void onInfo(String tag, String msg);

    void onDebug(String tag, String msg);

    void onVerbose(String tag, String msg);
}
