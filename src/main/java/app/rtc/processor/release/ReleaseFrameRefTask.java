/*
 * Releases a VideoFrame and its TextureHelperRef together when run, both fixed at construction.
 */
package app.rtc.processor.release;

import com.ss.bytertc.engine.handler.RTCVideoProcessor;
import com.ss.bytertc.engine.video.VideoFrame;

public final class ReleaseFrameRefTask implements Runnable {
    public final VideoFrame frame;
    public final RTCVideoProcessor.TextureHelperRef textureRef;

    public ReleaseFrameRefTask(VideoFrame frame, RTCVideoProcessor.TextureHelperRef textureHelperRef) {
        this.frame = frame;
        this.textureRef = textureHelperRef;
    }

    @Override
    public final void run() {
        VideoFrame frame = this.frame;
        RTCVideoProcessor.TextureHelperRef textureHelperRef = this.textureRef;
        // The frame is released before the texture helper reference, so the frame's release
        // happens while the helper is still held.
        frame.release();
        textureHelperRef.release();
    }
}
