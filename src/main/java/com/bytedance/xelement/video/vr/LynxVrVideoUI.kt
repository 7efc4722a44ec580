/*
 * Exposes a VR-capable video player as a Lynx UI element, turning element props and UI method
 * calls into actions on a LynxVrVideoView. Prop setters only record values. afterPropsUpdated then
 * either rebuilds the PlayEntity and prepares the view when src changed, or applies changes to
 * muted and the __control command string. Play, pause, seek and stop requests from props, UI
 * methods or host lifecycle events all go through the handle* methods, which refresh mState from
 * the view and may answer an optional Callback with code 0 or 1 and a result map. Errors and the
 * ready signal reach the page as custom events through sendEvent.
 */
package com.bytedance.xelement.video.vr

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xelement.api.IXSyncResourceLoader
import com.bytedance.ies.xelement.api.XResourceLoadInfo
import com.bytedance.xelement.video.vr.utils.isNotNullOrEmpty
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.ui.view.UISimpleView
import com.ss.android.videoshop.api.IPlayUrlConstructor
import com.ss.android.videoshop.api.IVideoEngineFactory
import com.ss.android.videoshop.entity.PlayEntity
import com.ss.android.videoshop.settings.PlaySettings
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.model.VideoRef
import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.LynxProp
import com.lynx.tasm.behavior.LynxUIMethod
import com.lynx.tasm.event.LynxDetailEvent
import org.json.JSONException
import org.json.JSONObject

/**
 * Also serves as the lifecycle observer whose ON_RESUME and ON_PAUSE callbacks drive automatic
 * play and pause. It is registered in initialize and removed in destroy, in both cases only when
 * the base context is a LifecycleOwner.
 */
class LynxVrVideoUI(context: LynxContext) : UISimpleView<LynxVrVideoView>(context), LifecycleObserver {
    /**
     * Replaced by a new entity on each src change in afterPropsUpdated and then handed to the
     * view.
     */
    var videoEntity: PlayEntity? = null
    private var mUrlConstructor: IPlayUrlConstructor? = null
    private var mEngineFactory: IVideoEngineFactory? = null
    /**
     * Cached player state. createPlayEntity moves it from CREATE to READY, destroy sets DESTROY,
     * and most handle* methods overwrite it from mView.checkState() before deciding what to do.
     */
    private var mState: LynxVideoState = LynxVideoState.INIT
    private var mResourceLoader: IXSyncResourceLoader<XResourceLoadInfo>? = null

    private var mAutoPlay: Boolean = false
    private var mAutoLifeCycle: Boolean = false
    private var mMuted: Boolean = false
    private var mLoop: Boolean = false
    private var mInitTime: Int = 0
    private var mIsVrModel: Boolean = false
    /**
     * mVrMode, mVideoSize and mVideoStyle stay null until vreffectparameter supplies them in VR
     * mode, and they are passed to prepare as they are.
     */
    private var mVrMode: Int? = null
    /**
     * Default field of view, replaced only when VR mode is on and fov_value is given.
     */
    private var mFov: Float = 110f
    private var mVideoSize: Int? = null
    private var mVideoStyle: Int? = null
    private var mSrc: String = ""
    /**
     * Set by setSrc only when the new src differs from the stored one; afterPropsUpdated consumes
     * it and resets it.
     */
    private var mVideoChanged: Boolean = false
    private var mRate: Double = 1 / 0.006
    private var mObjectFit: String = "contain"
    private var mControl: String = ""
    /**
     * True after the page asks for a pause, which blocks automatic resume on ON_RESUME. A play
     * from READY or STOP, or a new source, clears it.
     */
    private var mManuallyPause = false
    private var mTag: String? = ""
    private var mVolume: Float = 1f
    private var mPoster = ""
    private var mEnableCache: Boolean = true
    private var mCacheSize = 0
    /**
     * When empty, the preload task key falls back to the hash code of the URL.
     */
    private var mPreloadKey = ""

    /**
     * Returns the loader's resource path for the URL. With no loader, no result, or a null path,
     * the input comes back unchanged.
     */
    private fun convertUrl(vid: String): String {
        val info = mResourceLoader?.loadResource(vid) ?: return vid
        return info.resourcePath ?: vid
    }

    private fun createPlayEntity(): PlayEntity {
        mState = LynxVideoState.CREATE
        val videoEntity = PlayEntity()
        var videoUrl = ""
        var videoId = ""
        var videoModel = ""
        if (mSrc.startsWith("https://") || mSrc.startsWith("http://")) {
            videoUrl = mSrc
        } else if (mSrc.startsWith("video://")) {
            val uri = Uri.parse(mSrc)
            videoUrl = uri.getQueryParameter("play_url") ?: ""
            videoId = uri.getQueryParameter("video_id") ?: ""
            videoModel = uri.getQueryParameter("video_model") ?: ""
        } else {
            sendEvent(
                "error",
                mapOf("errorCode" to 1, "errorMsg" to "illegal source: $mSrc", "url" to mSrc)
            )
            Logger.e(TAG, "illegal source: $mSrc")
        }
        Logger.d(TAG, "parse url: $videoUrl, vid: $videoId")
        // Only a non-empty URL is offered to the resource loader, so local copies replace remote
        // ones before the entity is built.
        if (mResourceLoader != null && videoUrl.isNotEmpty()) {
            videoUrl = convertUrl(videoUrl)
            Logger.i(TAG, "convert url to: $videoUrl")
        }
        // The READY state and the ready event come before the entity gets its URL, model and
        // settings, and before the view receives it.
        mState = LynxVideoState.READY
        sendEvent("ready", HashMap())
        // The current time in milliseconds is the id, so each rebuild gets a different id.
        videoEntity.setId(System.currentTimeMillis())
        // The video id is applied only when setUrlConstructor has stored a constructor. Otherwise
        // error code 4 is sent and the entity keeps no id.
        if (videoId.isNotNullOrEmpty()) {
            if (mUrlConstructor == null) {
                sendEvent(
                    "error",
                    mapOf(
                        "errorCode" to 4,
                        "errorMsg" to "No Url Constructor",
                        "url" to mSrc
                    )
                )
            } else {
                videoEntity.videoId = videoId
            }
        }
        // With caching on, the URL goes through the data loader under a preload key. That key is
        // mPreloadKey, or the URL's hashCode as a decimal string, such as "-1234567". Without
        // caching, or with an empty URL, the URL is set directly, even when it is empty.
        if (videoUrl.isNotEmpty() && mEnableCache) {
            videoEntity.setDirectUrlUseDataLoader(videoUrl)
            videoEntity.preloadTaskKey =
                if (mPreloadKey.isEmpty()) videoUrl.hashCode().toString() else mPreloadKey
        } else {
            videoEntity.videoUrl = videoUrl
        }
        // video_model must be a JSON object for VideoRef.extractFields. Malformed JSON sends error
        // code 1 and leaves the entity without a model.
        if (videoModel.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(videoModel)
                val videoModelEntity = VideoModel()
                val videoRef = VideoRef()
                videoRef.extractFields(jsonObject)
                videoModelEntity.videoRef = videoRef
                videoEntity.videoModel = videoModelEntity
            } catch (e: JSONException) {
                sendEvent(
                    "error",
                    mapOf(
                        "errorCode" to 1,
                        "errorMsg" to "video_model JSON parse error: ${e.message}",
                        "url" to mSrc
                    )
                )
            }
        }
        videoEntity.tag = mTag
        // inittime is copied into the start position, widened from Int to Long.
        videoEntity.startPosition = mInitTime.toLong()
        // Maps objectfit to a texture layout value: "contain" gives 0, "cover" gives 2, and any
        // other string gives 1.
        val textureLayout = when (mObjectFit) {
            "contain" -> 0
            "cover" -> 2
            else -> 1
        }
        // Muted and loop are fixed here when the entity is built. Later muted changes reach the
        // view through setMuted in afterPropsUpdated.
        videoEntity.playSettings = PlaySettings.Builder()
            .textureLayout(textureLayout)
            .mute(mMuted)
            .loop(mLoop)
            .setAudioFocusFlags(14)
            .audioFocusDurationHint(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .build()
        return videoEntity
    }

    /**
     * The control string has the form "command_*_payload". Kotlin splits on the literal "_*_", and
     * only the first segment selects the action, so unknown commands and an empty string do
     * nothing.
     */
    private fun handleControl(control: String?) {
        val list = control?.split("_*_")
        if (list != null) {
            when (list[0]) {
                "pause" -> {
                    mManuallyPause = true
                    handlePause()
                }
                "play" -> handlePlay()
                "requestfullscreen" -> handleEnterFullScreen()
                "exitfullscreen" -> handleExitFullScreen()
                "seek" -> {
                    // A missing payload segment or invalid JSON both end in an empty object,
                    // giving position 0 and play false. For example,
                    // "seek_*_{\"position\":5000,\"play\":1}" calls handleSeek(5000, true); a
                    // boolean true for play reads as 0, so it does not start playback.
                    val param = try {
                        JSONObject(list[1])
                    } catch (e: Exception) {
                        JSONObject()
                    }
                    handleSeek(param.optLong("position", 0), param.optInt("play") == 1)
                }
            }
        }
    }

    /**
     * Both branches answer code 0. Only the already-fullscreen case adds a msg. Calls that come
     * from __control pass no callback, so they get no answer.
     */
    private fun handleEnterFullScreen(callback: Callback? = null) {
        val result = JavaOnlyMap()
        val isFullScreen = mView.isFullScreen()
        if (isFullScreen) {
            result.putString("msg", "already fullscreen")
            callback?.invoke(0, result)
        } else {
            mView.enterFullScreen()
            callback?.invoke(0, result)
        }
    }

    private fun handleExitFullScreen(callback: Callback? = null) {
        val result = JavaOnlyMap()
        val isFullScreen = mView.isFullScreen()
        if (isFullScreen) {
            mView.exitFullScreen()
            callback?.invoke(0, result)
        } else {
            result.putString("msg", "not in fullscreen")
            callback?.invoke(0, result)
        }
    }

    /**
     * Only a view that reports PLAYING is actually paused. STOP and READY succeed with a message,
     * and any other state answers code 1 with the state under "error".
     */
    private fun handlePause(callback: Callback? = null) {
        mState = mView.checkState()
        val result = JavaOnlyMap()
        when (mState) {
            LynxVideoState.STOP -> {
                result.putString("msg", "already pause")
                callback?.invoke(0, result)
            }
            LynxVideoState.PLAYING -> {
                mView.pause()
                callback?.invoke(0, result)
            }
            LynxVideoState.READY -> {
                result.putString("msg", "just ready")
                callback?.invoke(0, result)
            }
            else -> {
                val errorState = "error state: ${mState}"
                result.putString("error", errorState)
                Logger.e(TAG, "invoke pause in wrong state: $mState")
                callback?.invoke(1, result)
            }
        }
    }

    private fun handlePlay(callback: Callback? = null) {
        // A READY state set locally by createPlayEntity is kept instead of being re-read from the
        // view. This lets autoplay start right after prepare.
        if (mState != LynxVideoState.READY) {
            mState = mView.checkState()
        }
        val result = JavaOnlyMap()
        when (mState) {
            LynxVideoState.PLAYING -> {
                result.putString("msg", "already play")
                callback?.invoke(0, result)
            }

            // Both READY and STOP start playback and clear the manual-pause flag.
            LynxVideoState.READY, LynxVideoState.STOP -> {
                mView.play()
                mManuallyPause = false
                callback?.invoke(0, result)
            }

            else -> {
                val errorState = "error state: ${mState}"
                result.putString("error", errorState)
                Logger.e(TAG, "invoke play in wrong state: $mState")
                callback?.invoke(1, result)
            }
        }
    }

    /**
     * Seek is allowed in PLAYING, STOP and READY, and isPlay is forwarded to the view. An error
     * answer puts the state under "msg", not "error" as pause and play do.
     */
    private fun handleSeek(position: Long, isPlay: Boolean, callback: Callback? = null) {
        mState = mView.checkState()
        val result = JavaOnlyMap()
        when (mState) {
            LynxVideoState.PLAYING,
            LynxVideoState.STOP,
            LynxVideoState.READY -> {
                mView.seek(position, isPlay)
                callback?.invoke(0, result)
            }

            else -> {
                val errorState = "error state: ${mState}"
                result.putString("msg", errorState)
                Logger.e(TAG, "invoke seek in wrong state: $mState")
                callback?.invoke(1, result)
            }
        }
    }

    /**
     * When the view is already in STOP, a stop rewinds to 0 without playing. When it is PLAYING,
     * it stops the view.
     */
    private fun handleStop(callback: Callback? = null) {
        mState = mView.checkState()
        val result = JavaOnlyMap()
        when (mState) {
            LynxVideoState.STOP -> {
                mView.seek(0, false)
                callback?.invoke(0, result)
            }
            LynxVideoState.PLAYING -> {
                mView.stop()
                callback?.invoke(0, result)
            }
            LynxVideoState.READY -> {
                result.putString("msg", "just ready")
                callback?.invoke(0, result)
            }
            else -> {
                val errorState = "error state: ${mState}"
                result.putString("msg", errorState)
                Logger.e(TAG, "invoke stop in wrong state: $mState")
                callback?.invoke(1, result)
            }
        }
    }

    override fun createView(context: Context): LynxVrVideoView {
        Logger.d(TAG, "createView")
        return LynxVrVideoView(this, context)
    }

    /**
     * Reads the values the prop setters have stored. On a src change it prepares the view with the
     * VR parameters, rebuilds the entity, sets the poster and may autoplay. Otherwise it walks the
     * keys of this update's diff and acts only on muted and __control.
     */
    override fun afterPropsUpdated(props: StylesDiffMap?) {
        Logger.d(TAG, "afterPropsUpdated ")
        super.afterPropsUpdated(props)
        if (mVideoChanged) {
            // 只有 src 变更才会触发 prepare
            mView.prepare(
                mIsVrModel, mVrMode, mVideoSize, mFov, mVideoStyle
            )
            mManuallyPause = false
            videoEntity = createPlayEntity()
            mView.setPlayEntity(videoEntity!!)
            mView.setPoster(mPoster, mObjectFit)
            // createPlayEntity has just left mState at READY, so handlePlay skips the view check
            // and plays.
            if (mAutoPlay) {
                handlePlay()
            }
            mVideoChanged = false
        } else {
            val iterator = props?.mBackingMap?.keySetIterator()
            while (iterator?.hasNextKey() == true) {
                val key = iterator.nextKey()
                when (key) {
                    "muted" -> mView.setMuted(mMuted)
                    "__control" -> handleControl(mControl)
                }
            }
        }
    }

    fun handlePrepared() {
        mView.setOnPrepared()
    }

    /**
     * Shrinks each corner radius by the padding on that corner's sides so the rounding fits the
     * padded content. For example, a radius of 20 with paddingLeft 8 leaves 12 horizontally, and
     * padding 30 clamps it to 0.
     */
    override fun onBorderRadiusUpdated(radius: Int) {
        super.onBorderRadiusUpdated(radius)
        var cornerRadius: FloatArray? = null
        lynxBackground?.borderRadius?.let { lynxRadius ->
            val paddingLeft = mView.paddingLeft
            val paddingRight = mView.paddingRight
            val paddingTop = mView.paddingTop
            val paddingBottom = mView.paddingBottom
            // Radii are resolved against the full size, padding included, before the padding is
            // subtracted.
            lynxRadius.updateSize(
                mView.width + paddingLeft + paddingRight,
                mView.height + paddingTop + paddingBottom
            )
            // Only an 8-value array, an x/y pair for each corner, is used. Otherwise cornerRadius
            // stays null and the view receives null.
            cornerRadius = lynxRadius.array?.takeIf {
                it.size == 8
            }
            cornerRadius?.let {
                // Follows the corner order of the radius array: top-left, top-right, bottom-right,
                // bottom-left, each as a horizontal then a vertical value.
                val paddingArray = floatArrayOf(
                    paddingLeft.toFloat(),
                    paddingTop.toFloat(),
                    paddingRight.toFloat(),
                    paddingTop.toFloat(),
                    paddingRight.toFloat(),
                    paddingBottom.toFloat(),
                    paddingLeft.toFloat(),
                    paddingBottom.toFloat()
                )
                for (i in paddingArray.indices) {
                    it[i] = (it[i] - paddingArray[i]).coerceAtLeast(0f)
                }
            }
        }
        mView.setBorderRadius(cornerRadius)
    }

    override fun destroy() {
        super.destroy()
        // Marked DESTROY before the view is torn down. Removing the observer afterwards stops
        // later lifecycle callbacks from reaching handlePlay or handlePause.
        this.mState = LynxVideoState.DESTROY
        mView.destroy()
        ((this.mContext.baseContext as? LifecycleOwner)?.lifecycle)?.removeObserver(this)
    }


    override fun initialize() {
        super.initialize()
        // Resets the state and subscribes to host lifecycle events so autolifecycle can work.
        mState = LynxVideoState.INIT
        ((this.mContext.baseContext as? LifecycleOwner)?.lifecycle)?.addObserver(this)
    }

    @LynxUIMethod
    fun play(params: ReadableMap, callback: Callback) {
        handlePlay(callback)
    }

    @LynxUIMethod
    fun stop(params: ReadableMap, callback: Callback) {
        handleStop(callback)
    }

    @LynxUIMethod
    fun pause(params: ReadableMap, callback: Callback) {
        // The flag is set before the state check, so it stays set even when the pause answers with
        // an error.
        mManuallyPause = true
        handlePause(callback)
    }

    @LynxUIMethod
    fun seek(params: ReadableMap, callback: Callback) {
        // Both keys are read directly from params, with no defaults.
        val position = params.getLong("position")
        val play = params.getBoolean("play")
        handleSeek(position, play, callback)
    }

    @LynxUIMethod
    fun requestFullScreen(params: ReadableMap, callback: Callback) {
        handleEnterFullScreen(callback)
    }

    @LynxUIMethod
    fun exitFullScreen(params: ReadableMap, callback: Callback) {
        handleExitFullScreen(callback)
    }

    /**
     * Recenters the panorama and always answers code 0 with an empty map.
     */
    @LynxUIMethod
    fun panoramaRecenter(callback: Callback) {
        mView.setPanoramaRecenter()
        callback.invoke(0, JavaOnlyMap())
    }

    @LynxUIMethod
    fun getDuration(params: ReadableMap, callback: Callback) {
        val duration = mView.getDuration()
        // The duration is passed as the callback's second argument as it is, not wrapped in a map.
        callback.invoke(0, duration)
    }

    /**
     * Lets other code read or overwrite the cached state that the handle* methods use.
     */
    var state: LynxVideoState
        get() = mState
        set(state) {
            mState = state
        }

    fun setResourceLoader(resourceLoader: IXSyncResourceLoader<XResourceLoadInfo>) {
        mResourceLoader = resourceLoader
    }

    fun setEngineFactory(engineFactory: IVideoEngineFactory) {
        mView.setEngineFactory(engineFactory)
    }

    fun setUrlConstructor(cb: IPlayUrlConstructor) {
        Logger.d(TAG, "setUrlConstructor: ")
        // Stored here so createPlayEntity can check it before accepting a video id, and also
        // forwarded to the view.
        mUrlConstructor = cb
        mView.setUrlConstructor(cb)
    }

    @LynxProp(name = "autolifecycle")
    fun setAutoLifeCycle(flag: Boolean) {
        mAutoLifeCycle = flag
    }

    @LynxProp(name = "autoplay")
    fun setAutoPlay(flag: Boolean) {
        mAutoPlay = flag
    }

    @LynxProp(name = "muted")
    fun setMuted(flag: Boolean) {
        mMuted = flag
    }

    @LynxProp(name = "loop")
    fun setLoop(flag: Boolean) {
        mLoop = flag
    }

    @LynxProp(name = "inittime")
    fun setInitTime(time: Int) {
        mInitTime = time
    }

    /**
     * is_vr_mode changes the flag only when it is present. The other keys are read only while the
     * flag is on, including when it was turned on by an earlier call. vr_model maps "erp" to 1,
     * "cube_map_eac" to 2, "cube_map_offset" to 3, "cube_map" to 4, and any other value to 1.
     * video_style maps "2DVR" to 2, "3DLeftRight" to 4, "3DTopBottom" to 3, and any other value to
     * 2.
     */
    @LynxProp(name = "vreffectparameter")
    fun setVRParameter(params: ReadableMap?) {
        Logger.d(TAG, "setVRParameter.params: $params")
        if (params != null) {
            if (params.hasKey("is_vr_mode")) {
                mIsVrModel = params.getBoolean("is_vr_mode")
            }
            if (mIsVrModel) {
                if (params.hasKey("fov_value")) {
                    val fovValue = params.getString("fov_value")
                    mFov = fovValue.toFloat()
                }
                val vrModeString = params.getString("vr_model")
                if (params.hasKey("view_size")) {
                    mVideoSize = params.getInt("view_size")
                }
                val videoStyle = params.getString("video_style")
                if (vrModeString == null) {
                    Logger.e(TAG, "setVRParameter:vr_model is null ")
                    sendEvent("error", mapOf("msg" to "vr_model is null"))
                } else {
                    mVrMode = when (vrModeString) {
                        "erp" -> 1
                        "cube_map_eac" -> 2
                        "cube_map_offset" -> 3
                        "cube_map" -> 4
                        else -> 1
                    }
                }
                // A missing view_size keeps the earlier value, so this error fires only when no
                // size has ever been stored.
                if (mVideoSize == null) {
                    Logger.e(TAG, "setVRParameter: view_size is null")
                    sendEvent("error", mapOf("msg" to "view_size is null"))
                }
                if (videoStyle == null) {
                    Logger.e(TAG, "setVRParameter:video_style is null ")
                    sendEvent("error", mapOf("msg" to "video_style is null"))
                } else {
                    mVideoStyle = when (videoStyle) {
                        "2DVR" -> 2
                        "3DLeftRight" -> 4
                        "3DTopBottom" -> 3
                        else -> 2
                    }
                }
            }
        } else {
            Logger.e(TAG, "setVRParameter:VRParameter is null ")
            sendEvent("error", mapOf("msg" to "VRParameter is null"))
        }
    }

    /**
     * Applied to the view at once, not deferred to afterPropsUpdated.
     */
    @LynxProp(name = "freezedirector")
    fun setVrFreezeDirector(freezeDirector: Boolean?) {
        Logger.d(TAG, "setVrFreezeDirector.enable:$freezeDirector ")
        if (freezeDirector != null) {
            mView.setFreezeDirectorEnable(freezeDirector)
        } else {
            Logger.e(TAG, "freezeDirector enable is null")
            sendEvent("error", mapOf("msg" to "freezeDirector enable is null"))
        }
    }

    @LynxProp(name = "enabletouch")
    fun setEnableTouch(enableTouch: Boolean?) {
        Logger.d(TAG, "setEnableTouch.enable:$enableTouch")
        if (enableTouch != null) {
            mView.setTouchEnable(enableTouch)
        } else {
            Logger.e(TAG, "setEnableTouch touch enable is null")
            sendEvent("error", mapOf("msg" to "touch enable is null"))
        }
    }

    @LynxProp(name = "src")
    fun setSrc(src: String?) {
        Logger.d(TAG, "setSrc.src:$src ")
        if (src != null) {
            // Setting the same src again leaves mVideoChanged false, so the view is not prepared
            // again.
            mVideoChanged = mSrc != src
            mSrc = src
            Logger.d(TAG, "set Src: $src")
        } else {
            Logger.e(TAG, "src is null")
            sendEvent("error", mapOf("msg" to "src is null"))
        }
    }

    @LynxProp(name = "rate")
    fun setRate(rate: Double) {
        mRate = rate
    }

    @LynxProp(name = "objectfit")
    fun setObjectFit(objectFit: String) {
        mObjectFit = objectFit
    }

    @LynxProp(name = "__control")
    fun setControl(control: String?) {
        // Null is stored as an empty string, which handleControl ignores.
        mControl = control ?: ""
    }

    @LynxProp(name = "video-tag")
    fun setVideoTag(tag: String?) {
        mTag = tag
    }

    @LynxProp(name = "volume")
    fun setVolume(volume: Float) {
        mVolume = volume
    }

    @LynxProp(name = "poster")
    fun setPoster(poster: String?) {
        mPoster = poster ?: ""
    }

    @LynxProp(name = "cache")
    fun setCache(cache: Boolean) {
        // Turning cache off makes createPlayEntity set the URL directly instead of through the
        // data loader.
        mEnableCache = cache
    }

    @LynxProp(name = "cache-size")
    fun setCacheSize(size: Int) {
        mCacheSize = size
    }

    @LynxProp(name = "preload-key")
    fun setPreloadKey(value: String) {
        mPreloadKey = value
    }

    /**
     * Silently does nothing when there is no context or event emitter. The event targets this
     * element's sign and carries each map entry as a detail.
     */
    fun sendEvent(eventName: String, detail: Map<String, Any?>) {
        val emitter = lynxContext?.eventEmitter ?: return
        val event = LynxDetailEvent(sign, eventName)
        for ((key, value) in detail) {
            event.addDetail(key, value)
        }
        emitter.sendCustomEvent(event)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onHostResume(owner: LifecycleOwner) {
        // Resumes only with autolifecycle on and no outstanding manual pause from the page.
        if (mAutoLifeCycle && !mManuallyPause) {
            handlePlay()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun onHostPause(owner: LifecycleOwner) {
        // Does not set the manual-pause flag, so the next ON_RESUME can restart playback.
        if (mAutoLifeCycle) {
            handlePause()
        }
    }

    companion object {
        private const val TAG = "LynxVrVideoUI"
    }
}
