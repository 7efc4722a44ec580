/*
 * Routes each LogUtil log message to the event handler of the RTCEngineImpl given at construction,
 * fetching that handler anew for every message.
 */
package app.rtc.engine.internal;

import com.ss.bytertc.engine.engineimpl.RTCEngineImpl;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler;
import com.ss.bytertc.engine.utils.LogUtil;

public final class EngineLoggerSink implements LogUtil.LoggerSink {
    public final RTCEngineImpl engine;

    public EngineLoggerSink(RTCEngineImpl engine) {
        this.engine = engine;
    }

    @Override
    public final void onLoggerMessage(LogUtil.LogLevel logLevel, String str, Throwable th) {
        IRTCEngineEventHandler rtcEngineHandler = this.engine.getRtcEngineHandler();
        // With no handler the message is dropped; an Exception the handler throws is caught and
        // not passed on to the caller.
        if (rtcEngineHandler != null) {
            try {
                rtcEngineHandler.onLoggerMessage(logLevel, str, th);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
