// Stand-in for the video player SDK's playback listener: every playback event the controller reports; Stub ignores all of them.
package com.ss.android.videoshop.api;

import com.ss.android.videoshop.command.IVideoLayerCommand;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.utils.Error;

public interface IVideoPlayListener {
    void onPlaybackStateChanged(VideoStateInquirer inquirer, PlayEntity entity, int state);
    void onLoadStateChanged(VideoStateInquirer inquirer, PlayEntity entity, int state);
    void onRenderStart(VideoStateInquirer inquirer, PlayEntity entity);
    void onStreamChanged(VideoStateInquirer inquirer, PlayEntity entity, int type);
    void onResolutionChanged(VideoStateInquirer inquirer, PlayEntity entity, Resolution resolution, boolean auto);
    void onVideoSizeChanged(VideoStateInquirer inquirer, PlayEntity entity, int width, int height);
    void onBufferingUpdate(VideoStateInquirer inquirer, PlayEntity entity, int percent);
    void onEnginePlayStart(VideoStateInquirer inquirer, PlayEntity entity, int vtype);
    void onProgressUpdate(VideoStateInquirer inquirer, PlayEntity entity, int position, int bufferedPosition);
    void onBufferStart(VideoStateInquirer inquirer, PlayEntity entity);
    void onBufferEnd(VideoStateInquirer inquirer, PlayEntity entity);
    void onVideoStatusException(VideoStateInquirer inquirer, PlayEntity entity, int status);
    void onVideoSeekComplete(VideoStateInquirer inquirer, PlayEntity entity, boolean success);
    void onVideoPreRelease(VideoStateInquirer inquirer, PlayEntity entity);
    void onVideoReleased(VideoStateInquirer inquirer, PlayEntity entity);
    void onVideoSeekStart(VideoStateInquirer inquirer, PlayEntity entity, long position);
    void onVideoCompleted(VideoStateInquirer inquirer, PlayEntity entity);
    void onVideoPreCompleted(VideoStateInquirer inquirer, PlayEntity entity);
    void onPrepare(VideoStateInquirer inquirer, PlayEntity entity);
    void onError(VideoStateInquirer inquirer, PlayEntity entity, Error error);
    void onEngineInitPlay(VideoStateInquirer inquirer, PlayEntity entity);
    void onFetchVideoModel(VideoStateInquirer inquirer, PlayEntity entity, boolean success);
    boolean onExecCommand(VideoStateInquirer inquirer, PlayEntity entity, IVideoLayerCommand command);
    void onFullScreen(VideoStateInquirer inquirer, PlayEntity entity, boolean isFull, int direction, boolean isVertical, boolean fromUser);
    void onPrepared(VideoStateInquirer inquirer, PlayEntity entity);
    void onVideoRetry(VideoStateInquirer inquirer, PlayEntity entity);
    void onVideoPlay(VideoStateInquirer inquirer, PlayEntity entity);
    void onVideoPause(VideoStateInquirer inquirer, PlayEntity entity);
    void onVideoReplay(VideoStateInquirer inquirer, PlayEntity entity);
    void onPreFullScreen(VideoStateInquirer inquirer, PlayEntity entity, IVideoContext videoContext, boolean isFull, int direction, boolean isVertical, boolean fromUser);
    void onVideoEngineInfos(VideoStateInquirer inquirer, PlayEntity entity, VideoEngineInfos infos);

    abstract class Stub implements IVideoPlayListener {
        @Override
        public void onPlaybackStateChanged(VideoStateInquirer inquirer, PlayEntity entity, int state) {
        }

        @Override
        public void onLoadStateChanged(VideoStateInquirer inquirer, PlayEntity entity, int state) {
        }

        @Override
        public void onRenderStart(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onStreamChanged(VideoStateInquirer inquirer, PlayEntity entity, int type) {
        }

        @Override
        public void onResolutionChanged(VideoStateInquirer inquirer, PlayEntity entity, Resolution resolution, boolean auto) {
        }

        @Override
        public void onVideoSizeChanged(VideoStateInquirer inquirer, PlayEntity entity, int width, int height) {
        }

        @Override
        public void onBufferingUpdate(VideoStateInquirer inquirer, PlayEntity entity, int percent) {
        }

        @Override
        public void onEnginePlayStart(VideoStateInquirer inquirer, PlayEntity entity, int vtype) {
        }

        @Override
        public void onProgressUpdate(VideoStateInquirer inquirer, PlayEntity entity, int position, int bufferedPosition) {
        }

        @Override
        public void onBufferStart(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onBufferEnd(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onVideoStatusException(VideoStateInquirer inquirer, PlayEntity entity, int status) {
        }

        @Override
        public void onVideoSeekComplete(VideoStateInquirer inquirer, PlayEntity entity, boolean success) {
        }

        @Override
        public void onVideoPreRelease(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onVideoReleased(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onVideoSeekStart(VideoStateInquirer inquirer, PlayEntity entity, long position) {
        }

        @Override
        public void onVideoCompleted(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onVideoPreCompleted(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onPrepare(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onError(VideoStateInquirer inquirer, PlayEntity entity, Error error) {
        }

        @Override
        public void onEngineInitPlay(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onFetchVideoModel(VideoStateInquirer inquirer, PlayEntity entity, boolean success) {
        }

        @Override
        public boolean onExecCommand(VideoStateInquirer inquirer, PlayEntity entity, IVideoLayerCommand command) {
            return false;
        }

        @Override
        public void onFullScreen(VideoStateInquirer inquirer, PlayEntity entity, boolean isFull, int direction, boolean isVertical, boolean fromUser) {
        }

        @Override
        public void onPrepared(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onVideoRetry(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onVideoPlay(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onVideoPause(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onVideoReplay(VideoStateInquirer inquirer, PlayEntity entity) {
        }

        @Override
        public void onPreFullScreen(VideoStateInquirer inquirer, PlayEntity entity, IVideoContext videoContext, boolean isFull, int direction, boolean isVertical, boolean fromUser) {
        }

        @Override
        public void onVideoEngineInfos(VideoStateInquirer inquirer, PlayEntity entity, VideoEngineInfos infos) {
        }
    }
}
