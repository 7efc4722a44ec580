/*
 * Routes each LogUtil log message to the event handler of the RTCVideoImpl given at construction,
 * fetching that handler anew for every message.
 */
package app.rtc.engine.internal;

import com.ss.bytertc.engine.engineimpl.RTCVideoImpl;
import com.ss.bytertc.engine.handler.IRTCVideoEventHandler;
import com.ss.bytertc.engine.utils.LogUtil;

public final class VideoLoggerSink implements LogUtil.LoggerSink {
    public final RTCVideoImpl video;

    public VideoLoggerSink(RTCVideoImpl rtcVideoImpl) {
        this.video = rtcVideoImpl;
    }

    @Override
    public final void onLoggerMessage(LogUtil.LogLevel logLevel, String str, Throwable th) {
        IRTCVideoEventHandler rtcEngineHandler = this.video.getRtcEngineHandler();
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
