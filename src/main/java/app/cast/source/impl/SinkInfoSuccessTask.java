/*
 * Hands the SinkDeviceInfo stored at construction to the source's mSinkDeviceInfoListener through
 * onSuccess, reaching the source through the wrapper's this$0 field.
 */
package app.cast.source.impl;

import com.zaltatro.cast.common.bean.SinkDeviceInfo;
import com.ss.cast.source.ByteCastSourceImpl;

public final class SinkInfoSuccessTask implements Runnable {
    public final SinkDeviceInfo info;
    public final ByteCastSourceImpl.SinkDeviceInfoListenerWrapper wrapper;

    public SinkInfoSuccessTask(ByteCastSourceImpl.SinkDeviceInfoListenerWrapper sinkDeviceInfoListenerWrapper, SinkDeviceInfo sinkDeviceInfo) {
        this.wrapper = sinkDeviceInfoListenerWrapper;
        this.info = sinkDeviceInfo;
    }

    @Override
    public final void run() {
        ByteCastSourceImpl.SinkDeviceInfoListenerWrapper sinkDeviceInfoListenerWrapper = this.wrapper;
        SinkDeviceInfo sinkDeviceInfo = this.info;
        // The listener is looked up only when run executes, so the source must have it set by then
        // for the call to reach anyone.
        sinkDeviceInfoListenerWrapper.this$0.mSinkDeviceInfoListener.onSuccess(sinkDeviceInfo);
    }
}
