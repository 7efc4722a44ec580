// Stand-in for the RTC engine's video processor: a counted reference to its texture helper.
package com.ss.bytertc.engine.handler;

public class RTCVideoProcessor {
    public static class TextureHelperRef {
        private int refs = 1;

        public synchronized void release() {
            if (refs > 0) {
                refs--;
            }
        }

        public synchronized boolean isReleased() {
            return refs == 0;
        }
    }
}
