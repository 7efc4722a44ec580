// Stand-in for the RTC engine's implementation class: holds the event handler the engine reports to.
package com.ss.bytertc.engine.engineimpl;

import com.ss.bytertc.engine.RTCEngine;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler;

public class RTCEngineImpl extends RTCEngine {
    public static int a_4;
    private final IRTCEngineEventHandler handler;

    public RTCEngineImpl(IRTCEngineEventHandler handler) {
        this.handler = handler;
    }

    public IRTCEngineEventHandler getRtcEngineHandler() {
        return handler;
    }
}
