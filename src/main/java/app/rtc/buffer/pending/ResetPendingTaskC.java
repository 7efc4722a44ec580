/*
 * Clears the pending flag of the ByteBufferHolder given at construction by calling
 * setPending(false) when run.
 */
package app.rtc.buffer.pending;

import com.ss.bytertc.engine.adapter.VideoFrameConverter;

public final class ResetPendingTaskC implements Runnable {
    public final VideoFrameConverter.ByteBufferHolder holder;

    public ResetPendingTaskC(VideoFrameConverter.ByteBufferHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.setPending(false);
    }
}
