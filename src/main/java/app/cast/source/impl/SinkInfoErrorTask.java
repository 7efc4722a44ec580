/*
 * Forwards one sink device info failure, made of a ServiceInfo, an int code and a message fixed at
 * construction, to the mSinkDeviceInfoListener of the source reached through the wrapper's this$0
 * field.
 */
package app.cast.source.impl;

import com.zaltatro.cast.common.source.ServiceInfo;
import com.ss.cast.source.ByteCastSourceImpl;

public final class SinkInfoErrorTask implements Runnable {
    public final int code;
    public final String message;
    public final ByteCastSourceImpl.SinkDeviceInfoListenerWrapper wrapper;
    public final ServiceInfo serviceInfo;

    public SinkInfoErrorTask(ByteCastSourceImpl.SinkDeviceInfoListenerWrapper sinkDeviceInfoListenerWrapper, ServiceInfo serviceInfo, int i, String str) {
        this.wrapper = sinkDeviceInfoListenerWrapper;
        this.serviceInfo = serviceInfo;
        this.code = i;
        this.message = str;
    }

    @Override
    public final void run() {
        ByteCastSourceImpl.SinkDeviceInfoListenerWrapper sinkDeviceInfoListenerWrapper = this.wrapper;
        ServiceInfo serviceInfo = this.serviceInfo;
        int i = this.code;
        String str = this.message;
        // The listener field is read when run executes, so the listener the source holds at that
        // moment gets the error, not the one held when the task was made.
        sinkDeviceInfoListenerWrapper.this$0.mSinkDeviceInfoListener.onError(serviceInfo, i, str);
    }
}
