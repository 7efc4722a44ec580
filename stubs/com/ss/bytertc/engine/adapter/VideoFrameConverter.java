// Stand-in for the RTC engine's frame converter: a buffer holder marked busy while a frame is converted.
package com.ss.bytertc.engine.adapter;

public class VideoFrameConverter {
    public static class ByteBufferHolder {
        private volatile boolean pending;

        public void setPending(boolean pending) {
            this.pending = pending;
        }

        public boolean isPending() {
            return pending;
        }
    }
}
