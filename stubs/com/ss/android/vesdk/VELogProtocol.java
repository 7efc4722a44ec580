// Stand-in for the video SDK's log sink interface: the SDK hands its log lines to the registered protocol.
package com.ss.android.vesdk;

public interface VELogProtocol {
    void logToLocal(int logLevel, String message);
}
