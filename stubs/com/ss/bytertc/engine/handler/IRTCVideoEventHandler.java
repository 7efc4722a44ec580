// Stand-in for the RTC engine's video event callbacks.
package com.ss.bytertc.engine.handler;

import com.ss.bytertc.engine.utils.LogUtil;

public abstract class IRTCVideoEventHandler {
    public void onLoggerMessage(LogUtil.LogLevel level, String msg, Throwable throwable) {
    }
}
