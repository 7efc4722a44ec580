// Stand-in for the RTC engine's video implementation class: holds the video event handler.
package com.ss.bytertc.engine.engineimpl;

import com.ss.bytertc.engine.handler.IRTCVideoEventHandler;

public class RTCVideoImpl {
    private final IRTCVideoEventHandler handler;

    public RTCVideoImpl(IRTCVideoEventHandler handler) {
        this.handler = handler;
    }

    public IRTCVideoEventHandler getRtcEngineHandler() {
        return handler;
    }
}
