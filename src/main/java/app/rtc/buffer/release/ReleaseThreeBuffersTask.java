/*
 * Frees the three ByteBuffers captured at construction by passing each to
 * ByteBufferUtils.nativeReleaseBuffer when run.
 */
package app.rtc.buffer.release;

import com.ss.bytertc.engine.utils.ByteBufferUtils;

import java.nio.ByteBuffer;

public final class ReleaseThreeBuffersTask implements Runnable {
    public final ByteBuffer first;
    public final ByteBuffer second;
    public final ByteBuffer third;

    public ReleaseThreeBuffersTask(ByteBuffer firstBuffer, ByteBuffer secondBuffer, ByteBuffer thirdBuffer) {
        this.first = firstBuffer;
        this.second = secondBuffer;
        this.third = thirdBuffer;
    }

    @Override
    public final void run() {
        ByteBuffer firstBuffer = this.first;
        ByteBuffer secondBuffer = this.second;
        ByteBuffer thirdBuffer = this.third;
        // Buffers are released in the order first, second, third; an exception from one call skips
        // the calls after it.
        ByteBufferUtils.nativeReleaseBuffer(firstBuffer);
        ByteBufferUtils.nativeReleaseBuffer(secondBuffer);
        ByteBufferUtils.nativeReleaseBuffer(thirdBuffer);
    }
}
