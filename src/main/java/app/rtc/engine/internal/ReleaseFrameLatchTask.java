/*
 * Releases a VideoFrame and then counts down a latch, so a thread that awaits the latch learns the
 * release has run.
 */
package app.rtc.engine.internal;

import com.ss.bytertc.engine.engineimpl.RTCEngineImpl;
import com.ss.bytertc.engine.video.VideoFrame;

import java.util.concurrent.CountDownLatch;

public final class ReleaseFrameLatchTask implements Runnable {
    public final VideoFrame frame;
    public final CountDownLatch latch;

    public ReleaseFrameLatchTask(VideoFrame videoFrame, CountDownLatch countDownLatch) {
        this.frame = videoFrame;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        VideoFrame videoFrame = this.frame;
        CountDownLatch countDownLatch = this.latch;
        // reads the engine's static field before the frame is released
        int engineValue = RTCEngineImpl.a_4;
        videoFrame.release();
        // The count goes down only after release returns, so a thread awaiting the latch resumes
        // only once the frame has been released.
        countDownLatch.countDown();
    }
}
