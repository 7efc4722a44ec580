package com.zaltatro.cast.common.api.pin;

import com.zaltatro.cast.common.source.ServiceInfo;

/**
 * Result of turning a PIN or QR code into a sink: 40000 with the sink, else an error code and null.
 */
public interface IServiceInfoParseListener {
    void onParseResult(int code, ServiceInfo serviceInfo);
}
