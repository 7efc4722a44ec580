/*
 * Turns player callbacks for the video owned by one LynxVrVideoUI into named events sent through
 * videoUI.sendEvent. It also keeps videoUI.state in step with the first frame, play, pause and
 * completion. Every callback first runs the Stub's default. Apart from onPrepared, each one then
 * returns early unless its PlayEntity is non-null and equals videoUI.videoEntity, so callbacks for
 * any other entity never become events for this element. Detail maps carry the callback's values
 * as the player gives them, and many callbacks also log the entity's url and vid. vrVideoView is
 * touched only on the first rendered frame, to hide the poster.
 */
package com.bytedance.xelement.video.vr.listener

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.xelement.video.vr.LynxVideoState
import com.bytedance.xelement.video.vr.LynxVrVideoUI
import com.bytedance.xelement.video.vr.LynxVrVideoView
import com.bytedance.xelement.video.vr.utils.isNotNullOrEmpty
import com.ss.android.videoshop.api.IVideoPlayListener
import com.ss.android.videoshop.api.VideoStateInquirer
import com.ss.android.videoshop.entity.PlayEntity
import com.ss.ttvideoengine.VideoEngineInfos
import com.ss.ttvideoengine.utils.Error

/**
 * LynxVrVideoUI的播放监听类
 */
class LynxVideoPlayListener(
    private val videoUI: LynxVrVideoUI,
    private val vrVideoView: LynxVrVideoView
) : IVideoPlayListener.Stub() {
    companion object {
        private const val TAG = "LynxVideoPlayListener"
    }

    override fun onPrepared(stateInquirer: VideoStateInquirer?, playEntity: PlayEntity?) {
        super.onPrepared(stateInquirer, playEntity)
        // There is no entity check here, so handlePrepared runs for whichever entity reports
        // prepared.
        videoUI.handlePrepared()
    }

    override fun onRenderStart(stateInquirer: VideoStateInquirer?, playEntity: PlayEntity?) {
        super.onRenderStart(stateInquirer, playEntity)
        // The match uses PlayEntity equality against the UI's current entity, so a stale or null
        // entity produces no event and no state change.
        if (playEntity == null || playEntity != videoUI.videoEntity) {
            return
        }
        // The poster stays up until a frame has actually rendered, and only then are "firstframe"
        // and the PLAYING state set.
        vrVideoView.hidePoster()
        videoUI.sendEvent("firstframe", HashMap())
        videoUI.state = LynxVideoState.PLAYING
        Logger.i(
            TAG,
            "onRenderStart: url: ${playEntity.videoUrl}, vid: ${playEntity.videoId}"
        )
    }

    override fun onVideoCompleted(stateInquirer: VideoStateInquirer?, playEntity: PlayEntity?) {
        super.onVideoCompleted(stateInquirer, playEntity)
        if (playEntity == null || playEntity != videoUI.videoEntity) {
            return
        }
        videoUI.sendEvent("ended", HashMap())
        // Completion and pause both set STOP, so only the "ended" or "pause" event tells them
        // apart.
        videoUI.state = LynxVideoState.STOP
        Logger.i(
            TAG,
            "onVideoCompleted: url: ${playEntity.videoUrl}, vid: ${playEntity.videoId}"
        )
    }

    override fun onVideoPlay(stateInquirer: VideoStateInquirer?, playEntity: PlayEntity?) {
        super.onVideoPlay(stateInquirer, playEntity)
        if (playEntity == null || playEntity != videoUI.videoEntity) {
            return
        }
        videoUI.state = LynxVideoState.PLAYING
        videoUI.sendEvent("play", HashMap())
        Logger.i(TAG, "onVideoPlay: url: ${playEntity.videoUrl}, vid: ${playEntity.videoId}")
    }

    override fun onVideoPause(stateInquirer: VideoStateInquirer?, playEntity: PlayEntity?) {
        super.onVideoPause(stateInquirer, playEntity)
        if (playEntity == null || playEntity != videoUI.videoEntity) {
            return
        }
        videoUI.sendEvent("pause", HashMap())
        videoUI.state = LynxVideoState.STOP
        Logger.i(
            TAG,
            "onVideoPause: url: ${playEntity.videoUrl}, vid: ${playEntity.videoId}"
        )
    }

    override fun onError(
        stateInquirer: VideoStateInquirer?,
        playEntity: PlayEntity?, error: Error?
    ) {
        super.onError(stateInquirer, playEntity, error)
        if (playEntity == null || playEntity != videoUI.videoEntity) {
            return
        }

        // A null error still fires "error", but with an empty detail map. Otherwise the map
        // carries the code, the description and the entity's url.
        val detail: HashMap<String, Any?> = if (error != null) {
            hashMapOf(
                "errorCode" to error.code,
                "errorMsg" to error.description,
                "url" to playEntity.videoUrl
            )
        } else {
            HashMap()
        }

        videoUI.sendEvent("error", detail)
        Logger.e(
            TAG,
            "onError: url: ${playEntity.videoUrl}, vid: ${playEntity.videoId}, error: $error"
        )
    }

    override fun onBufferingUpdate(
        stateInquirer: VideoStateInquirer?,
        playEntity: PlayEntity?, percent: Int
    ) {
        super.onBufferingUpdate(stateInquirer, playEntity, percent)
        if (playEntity == null || playEntity != videoUI.videoEntity) {
            return
        }

        // The percent is forwarded unchanged, for example 40 becomes {"percent": 40}.
        videoUI.sendEvent(
            "bufferingchange",
            hashMapOf("percent" to percent)
        )

        Logger.v(
            TAG,
            "onBufferingUpdate: url: ${playEntity.videoUrl}, vid: ${playEntity.videoId}, percent: $percent"
        )
    }

    override fun onProgressUpdate(
        stateInquirer: VideoStateInquirer?,
        playEntity: PlayEntity?, current: Int, duration: Int
    ) {
        super.onProgressUpdate(stateInquirer, playEntity, current, duration)
        if (playEntity == null || playEntity != videoUI.videoEntity) {
            return
        }
        // The current position and duration are passed as the player reports them, in whatever
        // unit it uses, under "current" and "total".
        videoUI.sendEvent(
            "timeupdate",
            hashMapOf(
                "current" to current,
                "total" to duration
            )
        )
        Logger.d(
            TAG,
            "onProgressUpdate: url: ${playEntity.videoUrl}, vid: ${playEntity.videoId}, current: $current, duration:$duration"
        )
    }

    override fun onFullScreen(
        stateInquirer: VideoStateInquirer?,
        playEntity: PlayEntity?,
        isFullScreen: Boolean,
        from: Int,
        fromUser: Boolean,
        userAction: Boolean
    ) {
        super.onFullScreen(
            stateInquirer,
            playEntity,
            isFullScreen,
            from,
            fromUser,
            userAction
        )
        if (playEntity == null || playEntity != videoUI.videoEntity) {
            return
        }
        // The Boolean is sent as a number, so true becomes {"fullscreen": 1} and false becomes
        // {"fullscreen": 0}.
        videoUI.sendEvent(
            "fullscreenchange",
            hashMapOf("fullscreen" to (if (isFullScreen) 1 else 0))
        )
        Logger.i(TAG, "onFullScreen: fullscreen: $isFullScreen")
    }

    override fun onVideoEngineInfos(
        stateInquirer: VideoStateInquirer?, playEntity: PlayEntity?,
        videoEngineInfos: VideoEngineInfos?
    ) {
        super.onVideoEngineInfos(stateInquirer, playEntity, videoEngineInfos)
        if (playEntity == null || playEntity != videoUI.videoEntity) {
            return
        }
        // Engine infos with no object are ignored, as are all keys that do not contain
        // "mdlhitcachesize".
        if (videoEngineInfos == null) {
            return
        }
        val key = videoEngineInfos.key
        if (key.contains("mdlhitcachesize")) {
            // If usingMDLPlayTaskKey is null or empty, the entity's preloadTaskKey is reported
            // instead. For example, an empty string falls back to the preload key.
            val taskKey =
                if (!videoEngineInfos.usingMDLPlayTaskKey.isNotNullOrEmpty()) playEntity.preloadTaskKey else videoEngineInfos.usingMDLPlayTaskKey
            val cacheSize = videoEngineInfos.usingMDLHitCacheSize
            videoUI.sendEvent(
                "videoinfos",
                hashMapOf(
                    "key" to taskKey,
                    "cacheSize" to cacheSize
                )
            )
        }
    }

    override fun onVideoPreRelease(stateInquirer: VideoStateInquirer?, playEntity: PlayEntity?) {
        super.onVideoPreRelease(stateInquirer, playEntity)
        if (playEntity == null || playEntity != videoUI.videoEntity) {
            return
        }
        // The event carries no detail, and the log prints the whole entity rather than url and
        // vid.
        videoUI.sendEvent("release", HashMap())
        Logger.i(TAG, "onVideoPreRelease: $playEntity")
    }

    override fun onVideoSeekComplete(
        stateInquirer: VideoStateInquirer?, playEntity: PlayEntity?,
        canceled: Boolean
    ) {
        super.onVideoSeekComplete(stateInquirer, playEntity, canceled)
        if (playEntity == null || playEntity != videoUI.videoEntity) {
            return
        }
        videoUI.sendEvent(
            "seek",
            hashMapOf("success" to canceled)
        )
    }
}
