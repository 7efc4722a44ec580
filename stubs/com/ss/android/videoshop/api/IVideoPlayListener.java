// Stand-in for the maker's SDK class com.ss.android.videoshop.api.IVideoPlayListener: plain calls that let the app's code run. @generated-p10
package com.ss.android.videoshop.api;

import com.ss.android.videoshop.command.IVideoLayerCommand;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.utils.Error;

public class IVideoPlayListener {
    public void onPlaybackStateChanged(VideoStateInquirer p0, PlayEntity p1, int p2) {
    }
    public void onLoadStateChanged(VideoStateInquirer p0, PlayEntity p1, int p2) {
    }
    public void onRenderStart(VideoStateInquirer p0, PlayEntity p1) {
    }
    public void onStreamChanged(VideoStateInquirer p0, PlayEntity p1, int p2) {
    }
    public void onResolutionChanged(VideoStateInquirer p0, PlayEntity p1, Resolution p2, boolean p3) {
    }
    public void onVideoSizeChanged(VideoStateInquirer p0, PlayEntity p1, int p2, int p3) {
    }
    public void onBufferingUpdate(VideoStateInquirer p0, PlayEntity p1, int p2) {
    }
    public void onEnginePlayStart(VideoStateInquirer p0, PlayEntity p1, int p2) {
    }
    public void onProgressUpdate(VideoStateInquirer p0, PlayEntity p1, int p2, int p3) {
    }
    public void onBufferStart(VideoStateInquirer p0, PlayEntity p1) {
    }
    public void onBufferEnd(VideoStateInquirer p0, PlayEntity p1) {
    }
    public void onVideoStatusException(VideoStateInquirer p0, PlayEntity p1, int p2) {
    }
    public void onVideoSeekComplete(VideoStateInquirer p0, PlayEntity p1, boolean p2) {
    }
    public void onVideoPreRelease(VideoStateInquirer p0, PlayEntity p1) {
    }
    public void onVideoReleased(VideoStateInquirer p0, PlayEntity p1) {
    }
    public void onVideoSeekStart(VideoStateInquirer p0, PlayEntity p1, long p2) {
    }
    public void onVideoCompleted(VideoStateInquirer p0, PlayEntity p1) {
    }
    public void onVideoPreCompleted(VideoStateInquirer p0, PlayEntity p1) {
    }
    public void onPrepare(VideoStateInquirer p0, PlayEntity p1) {
    }
    public void onError(VideoStateInquirer p0, PlayEntity p1, Error p2) {
    }
    public void onEngineInitPlay(VideoStateInquirer p0, PlayEntity p1) {
    }
    public void onFullScreen(VideoStateInquirer p0, PlayEntity p1, boolean p2, int p3, boolean p4, boolean p5) {
    }
    public void onPrepared(VideoStateInquirer p0, PlayEntity p1) {
    }
    public void onVideoRetry(VideoStateInquirer p0, PlayEntity p1) {
    }
    public void onVideoPlay(VideoStateInquirer p0, PlayEntity p1) {
    }
    public void onVideoPause(VideoStateInquirer p0, PlayEntity p1) {
    }
    public void onVideoReplay(VideoStateInquirer p0, PlayEntity p1) {
    }
    public void onPreFullScreen(VideoStateInquirer p0, PlayEntity p1, IVideoContext p2, boolean p3, int p4, boolean p5, boolean p6) {
    }
    public static class Stub {
        public void onPlaybackStateChanged(VideoStateInquirer p0, PlayEntity p1, int p2) {
        }
        public void onLoadStateChanged(VideoStateInquirer p0, PlayEntity p1, int p2) {
        }
        public void onRenderStart(VideoStateInquirer p0, PlayEntity p1) {
        }
        public void onStreamChanged(VideoStateInquirer p0, PlayEntity p1, int p2) {
        }
        public void onResolutionChanged(VideoStateInquirer p0, PlayEntity p1, Resolution p2, boolean p3) {
        }
        public void onVideoSizeChanged(VideoStateInquirer p0, PlayEntity p1, int p2, int p3) {
        }
        public void onBufferingUpdate(VideoStateInquirer p0, PlayEntity p1, int p2) {
        }
        public void onEnginePlayStart(VideoStateInquirer p0, PlayEntity p1, int p2) {
        }
        public void onProgressUpdate(VideoStateInquirer p0, PlayEntity p1, int p2, int p3) {
        }
        public void onBufferStart(VideoStateInquirer p0, PlayEntity p1) {
        }
        public void onBufferEnd(VideoStateInquirer p0, PlayEntity p1) {
        }
        public void onVideoStatusException(VideoStateInquirer p0, PlayEntity p1, int p2) {
        }
        public void onVideoSeekComplete(VideoStateInquirer p0, PlayEntity p1, boolean p2) {
        }
        public void onVideoPreRelease(VideoStateInquirer p0, PlayEntity p1) {
        }
        public void onVideoReleased(VideoStateInquirer p0, PlayEntity p1) {
        }
        public void onVideoSeekStart(VideoStateInquirer p0, PlayEntity p1, long p2) {
        }
        public void onVideoCompleted(VideoStateInquirer p0, PlayEntity p1) {
        }
        public void onVideoPreCompleted(VideoStateInquirer p0, PlayEntity p1) {
        }
        public void onPrepare(VideoStateInquirer p0, PlayEntity p1) {
        }
        public void onError(VideoStateInquirer p0, PlayEntity p1, Error p2) {
        }
        public void onEngineInitPlay(VideoStateInquirer p0, PlayEntity p1) {
        }
        public void onFetchVideoModel(VideoStateInquirer p0, PlayEntity p1, boolean p2) {
        }
        public boolean onExecCommand(VideoStateInquirer p0, PlayEntity p1, IVideoLayerCommand p2) {
            return false;
        }
        public void onFullScreen(VideoStateInquirer p0, PlayEntity p1, boolean p2, int p3, boolean p4, boolean p5) {
        }
        public void onPrepared(VideoStateInquirer p0, PlayEntity p1) {
        }
        public void onVideoRetry(VideoStateInquirer p0, PlayEntity p1) {
        }
        public void onVideoPlay(VideoStateInquirer p0, PlayEntity p1) {
        }
        public void onVideoPause(VideoStateInquirer p0, PlayEntity p1) {
        }
        public void onVideoReplay(VideoStateInquirer p0, PlayEntity p1) {
        }
        public void onPreFullScreen(VideoStateInquirer p0, PlayEntity p1, IVideoContext p2, boolean p3, int p4, boolean p5, boolean p6) {
        }
    }
}
