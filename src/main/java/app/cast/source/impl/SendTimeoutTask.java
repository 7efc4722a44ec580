/*
 * Reports a send timeout to the source's mSinkDeviceInfoListener by calling onError with no
 * ServiceInfo, code 17020003 and the message send message timeout.
 */
package app.cast.source.impl;

import com.ss.cast.source.ByteCastSourceImpl;

public final class SendTimeoutTask implements Runnable {
    public final ByteCastSourceImpl.SinkDeviceInfoListenerWrapper wrapper;

    public SendTimeoutTask(ByteCastSourceImpl.SinkDeviceInfoListenerWrapper sinkDeviceInfoListenerWrapper) {
        this.wrapper = sinkDeviceInfoListenerWrapper;
    }

    @Override
    public final void run() {
        this.wrapper.this$0.mSinkDeviceInfoListener.onError(null, 17020003, "send message timeout");
    }
}
