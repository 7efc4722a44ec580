/*
 * A string map pre-filled as a timeout error record: code 17020003, the message "send message
 * timeout", and the protocol read from the given wrapper, which it also keeps.
 */
package com.ss.cast.source;

import java.util.HashMap;

public class ByteCastSourceImplSinkDeviceInfoListenerWrapperClosure extends HashMap<String, String> {
    public final ByteCastSourceImpl.SinkDeviceInfoListenerWrapper outer;

    public ByteCastSourceImplSinkDeviceInfoListenerWrapperClosure(
            ByteCastSourceImpl.SinkDeviceInfoListenerWrapper sinkDeviceInfoListenerWrapper) {
        super();
        this.outer = sinkDeviceInfoListenerWrapper;
        put("err_code", String.valueOf(17020003));
        put("err_msg", "send message timeout");
        put("protocol", sinkDeviceInfoListenerWrapper.protocol);
    }
}
