/*
 * A video view wraps a SimpleMediaView and lays a poster image and a centered play icon over it.
 * Prop setters store their values and call detect to mark that a re-render is due.
 * onPropsUpdateOnce then calls renderOnceWithParams, which releases and rebuilds the player, shows
 * the poster and optionally starts playback. Player callbacks are turned into named events and
 * sent to the state-change reporter. When the host context exposes a Lifecycle, pause, resume and
 * destroy events drive mPageStatus, which gates every play.
 */
package com.bytedance.ies.xelement.video.base

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.ies.xelement.DeclarativeVideoPlayBoxViewDelegate
import com.bytedance.ies.xelement.api.IXResourceLoader
import com.bytedance.ies.xelement.api.XResourceLoadInfo
import com.bytedance.xelement.video.vr.utils.isNotNullOrEmpty
import com.bytedance.ies.xelement.video.pro.utils.FrescoHelper
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xelement.video.pro.RemoteImageView
import com.ss.android.videoshop.api.AttachListener
import com.ss.android.videoshop.api.IVideoPlayListener
import com.ss.android.videoshop.api.VideoStateInquirer
import com.ss.android.videoshop.datasource.SimplePlayUrlConstructor
import com.ss.android.videoshop.entity.PlayEntity
import com.ss.android.videoshop.mediaview.SimpleMediaView
import com.ss.android.videoshop.settings.PlaySettings
import com.ss.ttvideoengine.utils.Error

/**
 * Works as a LifecycleObserver only after initLifecycle finds a LifecycleOwner behind the context;
 * the annotated onHost* methods are what the lifecycle calls.
 */
@Keep
open class DeclarativeVideoPlayBoxViewBaseImpl(context: Context) :
  DeclarativeVideoPlayBoxViewDelegate(context), LifecycleObserver {

  /**
   * The page-status values are compared by legacyPlay and the loop replay, which play only in
   * PAGE_STATUS_RESUMED. SAMPLE_FREQUENCY is only the starting value of mRate.
   */
  companion object {
    private const val PAGE_STATUS_INIT = 0
    private const val PAGE_STATUS_RESUMED = 1
    private const val PAGE_STATUS_PAUSED = 2
    private const val PAGE_STATUS_DESTROYED = 3
    private const val TAG = "DeclarativeVideoPlayBoxViewBaseImpl"
    private const val SAMPLE_FREQUENCY = 166
  }

  /**
   * Added first in init, so the poster and play icon, added later, are drawn above it.
   */
  private val mVideoContainer: SimpleMediaView = SimpleMediaView(context)

  /**
   * Taken from the play_url query parameter of src, or set to empty when enableOffline is on, so
   * the local path is used as the source instead.
   */
  internal var mVideoUrl = ""
  private var mVid = ""
  private var mLoop = false
  /**
   * Starts at -1 so the first setVolume with any other value counts as a change in detect.
   */
  private var mVolume = -1F
  private var mAutoPlay = false
  private var mInitTime = 0
  private var mMuted = false
  /**
   * Created at the end of init. It is registered on each initVideoContainer call and unregistered
   * in destroy.
   */
  private val mPlayListener: IVideoPlayListener.Stub
  private var mPreload = false
  private var mPoster: String = ""
  /**
   * Stays false until onPropsUpdateOnce runs, and until then renderOnceWithParams never rebuilds
   * the player.
   */
  private var mPropUpdated = false
  private var mObjectFit = "contain"
  private var mReporter: ((String, Map<String, Any?>, DeclarativeVideoPlayBoxViewDelegate) -> Unit)? =
    null

  /**
   * Its view tag holds the poster string once bound, which stops renderOnceWithParams from binding
   * again.
   */
  private var mPosterView: RemoteImageView? = null
  private var mPlayIcon: ImageView? = null
  private var mBorderRadius: FloatArray? = null
  private var mPageStatus = PAGE_STATUS_INIT
  private var mTextureLayout = 0
  /**
   * Last reported scroll visibility; only a change from this value fires onAppear or onDisAppear.
   */
  private var mVisible: Boolean = true

  private var mEnableOffline = false
  private var mUri: Uri? = null
  private var mResourceLoader: IXResourceLoader<XResourceLoadInfo>? = null
  /**
   * Read from the newPlay query parameter and decides which path playReal takes.
   */
  private var mNewPlay = false
  /**
   * A file path filled in by the resource loader callbacks. setSrc clears it when the source
   * changes, and it has first priority as the player source.
   */
  internal var mLocalPath: String = ""
  private var mDeviceChangeAware = false
  private var mAutoLifecycle = false
  /**
   * Set only when onHostPause paused a playing video with auto lifecycle on; onHostResume uses it
   * once and then clears it.
   */
  private var mShouldContinuePlay = false
  private var mVideoTag: String? = null
  /**
   * Turns off event reporting only; loop replay in onVideoCompleted still runs when it is false.
   */
  private var mEnablePlayListener = true

  private var mRate = SAMPLE_FREQUENCY

  /**
   * The poster, lifecycle and attach-listener setup all run before mPlayListener is assigned, and
   * none of them reads that listener.
   */
  init {
    addView(mVideoContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    initPoster()

    initLifecycle()

    initDetachListener()

    // Each callback calls super and returns early when reporting is disabled; otherwise it sends
    // one event name to the reporter.
    mPlayListener = object : IVideoPlayListener.Stub() {
      override fun onBufferingUpdate(p0: VideoStateInquirer?, videoEntity: PlayEntity, p2: Int) {
        super.onBufferingUpdate(p0, videoEntity, p2)
        if (!mEnablePlayListener) {
          Logger.d(TAG, "abort notify onBufferingUpdate due to playListener is disabled")
          return
        }
        notifyStateChange("onBuffering", hashMapOf())
        Logger.d(TAG, "onBufferingUpdate")
      }

      override fun onError(p0: VideoStateInquirer?, videoEntity: PlayEntity?, error: Error?) {
        super.onError(p0, videoEntity, error)
        if (!mEnablePlayListener) {
          Logger.d(TAG, "abort notify onError due to playListener is disabled")
          return
        }
        notifyStateChange("onError", hashMapOf())
        Logger.d(TAG, "onError: ${error?.code}  ${error?.description}")
      }

      override fun onFullScreen(
        p0: VideoStateInquirer?,
        p1: PlayEntity?,
        p2: Boolean,
        p3: Int,
        p4: Boolean,
        p5: Boolean
      ) {
        super.onFullScreen(p0, p1, p2, p3, p4, p5)
        if (!mEnablePlayListener) {
          Logger.d(TAG, "abort notify onFullScreen due to playListener is disabled")
          return
        }
        // The fullscreen flag p2 is reported as 1 or 0, for example true becomes fullscreen=1.
        notifyStateChange("onZoomChange", mapOf("fullscreen" to (if (p2) 1 else 0)))
        Logger.d(TAG, "onFullScreen")
      }

      override fun onProgressUpdate(
        p0: VideoStateInquirer?,
        p1: PlayEntity?,
        p2: Int,
        p3: Int
      ) {
        super.onProgressUpdate(p0, p1, p2, p3)
        if (!mEnablePlayListener) {
          Logger.d(TAG, "abort notify onProgressUpdate due to playListener is disabled")
          return
        }
        // Progress is read from the container's current position, not from the callback's integer
        // arguments.
        notifyStateChange("onProgressChange", mapOf("progress" to mVideoContainer.currentPosition))
        Logger.d(TAG, "onProgressUpdate")
      }

      override fun onRenderStart(p0: VideoStateInquirer?, videoEntity: PlayEntity?) {
        super.onRenderStart(p0, videoEntity)
        if (!mEnablePlayListener) {
          Logger.d(TAG, "abort notify onRenderStart due to playListener is disabled")
          return
        }
        // The first rendered frame removes both the poster and the play icon before onFirstFrame
        // is reported.
        hidePoster()
        notifyStateChange("onFirstFrame", hashMapOf())
        Logger.d(TAG, "onRenderStart")
      }

      override fun onVideoCompleted(videoStateInquirer: VideoStateInquirer?, videoEntity: PlayEntity?) {
        // Replays only while the page is resumed, reapplying the mute flag first; this happens
        // before the reporting check, so looping does not depend on mEnablePlayListener.
        if (mLoop && mPageStatus == PAGE_STATUS_RESUMED) {
          adjustAudio()
          mVideoContainer.play()
        }
        if (!mEnablePlayListener) {
          Logger.d(TAG, "abort notify onVideoCompleted due to playListener is disabled")
          return
        }
        notifyStateChange("onCompleted", hashMapOf())
        Logger.d(TAG, "onVideoCompleted")
      }

      override fun onVideoPause(p0: VideoStateInquirer?, videoEntity: PlayEntity?) {
        super.onVideoPause(p0, videoEntity)
        if (!mEnablePlayListener) {
          Logger.d(TAG, "abort notify onVideoPause due to playListener is disabled")
          return
        }
        notifyStateChange("onPause", hashMapOf())
        Logger.d(TAG, "onVideoPause")
      }

      override fun onVideoPlay(videoStateInquirer: VideoStateInquirer?, videoEntity: PlayEntity) {
        super.onVideoPlay(videoStateInquirer, videoEntity)
        if (!mEnablePlayListener) {
          Logger.d(TAG, "abort notify onVideoPlay due to playListener is disabled")
          return
        }
        notifyStateChange("onPlay", hashMapOf())
        Logger.d(TAG, "onVideoPlay")
      }
    }
  }

  /**
   * Applies only the stored mute flag to the container; every play path calls it right before
   * play().
   */
  private fun adjustAudio() {
    mVideoContainer.setMute(mMuted)
  }

  private fun hidePoster() {
    mPosterView?.visibility = View.GONE
    mPlayIcon?.visibility = View.GONE
  }

  override fun setSinglePlayer(singlePlayer: Boolean) {
  }

  private fun initDetachListener() {
    mVideoContainer.setAttachListener(object : AttachListener {
      override fun attachCurrent(container: SimpleMediaView) {}
      override fun detachCurrent(container: SimpleMediaView) {}

      // Only real transitions are reported: two calls in a row with visible=false give a single
      // onDisAppear.
      override fun onScrollVisibilityChange(container: SimpleMediaView, visible: Boolean) {
        if (mVisible != visible) {
          mVisible = visible
          if (visible) {
            notifyStateChange("onAppear", hashMapOf())
          } else {
            notifyStateChange("onDisAppear", hashMapOf())
          }
        }
      }
    })
  }

  /**
   * Registers only when the view's context is a ContextWrapper whose baseContext is a
   * LifecycleOwner; otherwise no host lifecycle events arrive, and mPageStatus changes only
   * through onPropsUpdateOnce.
   */
  private fun initLifecycle() {
    val context = context
    if (context is ContextWrapper) {
      val baseContext = context.baseContext
      if (baseContext is LifecycleOwner) {
        val lifecycle: Lifecycle = baseContext.lifecycle
        lifecycle.addObserver(this)
      }
    }
  }

  /**
   * Poster and icon both start GONE and are made visible by renderOnceWithParams. A click on
   * either hides both and calls playReal. The icon's layout-params cast expects this view group to
   * create RelativeLayout.LayoutParams for addView.
   */
  private fun initPoster() {
    mPosterView = RemoteImageView(context)
    addView(
      mPosterView,
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    mPosterView?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        hidePoster()
        playReal()
      }
    })
    mPosterView?.visibility = View.GONE

    mPlayIcon = ImageView(context)
    addView(
      mPlayIcon,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    (mPlayIcon?.layoutParams as RelativeLayout.LayoutParams).addRule(
      RelativeLayout.CENTER_IN_PARENT
    )
    mPlayIcon?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        hidePoster()
        playReal()
      }
    })
    mPlayIcon?.visibility = View.GONE
  }

  /**
   * With no reporter set, the event is dropped.
   */
  private fun notifyStateChange(type: String, extra: Map<String, Any?>) {
    mReporter?.invoke(type, extra, this)
  }

  /**
   * Marks the props as applied and the page as resumed, then renders only if some setter reported
   * a change since the last render.
   */
  override fun onPropsUpdateOnce() {
    mPropUpdated = true
    mPageStatus = PAGE_STATUS_RESUMED
    if (mNeedReRender) {
      renderOnceWithParams()
    }
  }

  private fun parseSrc(src: String?): Any? {
    return try {
      if (src != null && src.startsWith("video://")) {
        Uri.parse(src)
      } else {
        null
      }
    } catch (t: Throwable) {
      null
    }
  }

  private var mNeedReRender = false
  internal var mNeedVideoReRender = false

  /**
   * Sets the sticky mNeedReRender flag on a change and never clears it (renderOnceWithParams does
   * that). It returns its argument so callers can also set mNeedVideoReRender in the same
   * expression.
   */
  internal fun detect(updated: Boolean): Boolean {
    if (updated) {
      mNeedReRender = true
    }
    return updated
  }

  override fun setSrc(src: String) {
    val uri = parseSrc(src)
    if (uri == null || uri !is Uri) {
      return
    }
    // This comparison must come before mUri is replaced below, or a new source would never be seen
    // as changed.
    if (detect(mUri != uri)) mNeedVideoReRender = true
    val playUrl = uri.getQueryParameter("play_url") ?: ""
    mEnableOffline = uri.getBooleanQueryParameter("enableOffline", false)
    // The old local path belongs to the old source, so it is cleared before any new asynchronous
    // load can fill it.
    if (mUri != uri) mLocalPath = ""
    mUri = uri
    mVideoUrl = if (mEnableOffline) "" else playUrl
    mVid = uri.getQueryParameter("video_id") ?: ""
    mNewPlay = uri.getBooleanQueryParameter("newPlay", false)

    // With no loader set, nothing is loaded. In offline mode the play_url result goes into
    // mLocalPath, and a load error is only logged.
    if (mEnableOffline) {
      mResourceLoader?.loadResource(playUrl, { runtimeInfo ->
        mLocalPath = runtimeInfo.filePath ?: ""
      }) { resourceError ->
        Logger.d(TAG, "load resource error ${resourceError.errorMsg}")
      }
    } else if (!TextUtils.isEmpty(mVideoUrl)) {
      loadVideoResource()
    }
  }

  /**
   * Requests mVideoUrl with dynamic=2 appended through the loader. On success it passes the
   * returned file path to getResource and ignores the result; failures are ignored.
   */
  private fun loadVideoResource() {
    mResourceLoader?.loadResource(
      Uri.parse(mVideoUrl).buildUpon().appendQueryParameter("dynamic", "2").build()
        .toString(), { runtimeInfo ->
        if (runtimeInfo.filePath != null) {
          mResourceLoader?.getResource(runtimeInfo.filePath)
        }
      }) { }
  }

  override fun setVideoTag(videoTag: String?) {
    mVideoTag = videoTag
  }

  /**
   * Sets only mNeedReRender. A volume change alone therefore makes renderOnceWithParams take its
   * else branch, which only reapplies mute.
   */
  override fun setVolume(volume: Float) {
    detect(mVolume != volume)
    mVolume = volume
  }

  override fun setInitTime(time: Int) {
    detect(mInitTime != time)
    mInitTime = time
  }

  override fun setLoop(loop: Boolean) {
    mLoop = loop
  }

  /**
   * Unlike the plain value setters, an autoPlay change also forces the player to be rebuilt.
   */
  override fun setAutoPlay(autoPlay: Boolean) {
    if (detect(mAutoPlay != autoPlay)) mNeedVideoReRender = true
    mAutoPlay = autoPlay
  }

  override fun setAutoLifecycle(autoLifecycle: Boolean) {
    mAutoLifecycle = autoLifecycle
  }

  override fun setDeviceChangeAware(deviceChangeAware: Boolean) {
    mDeviceChangeAware = deviceChangeAware
  }

  override fun setEnablePlayListener(enablePlayListener: Boolean) {
    mEnablePlayListener = enablePlayListener
  }

  override fun setMuted(mediaType: Boolean) {
    detect(mMuted != mediaType)
    mMuted = mediaType
  }

  override fun setPreload(preload: Boolean) {
    mPreload = preload
  }

  override fun setPoster(poster: String) {
    detect(mPoster != poster)
    mPoster = poster
  }

  /**
   * FloatArray != compares references, so passing a new array with the same radii still counts as
   * a change. invalidate() makes draw clip with the new radii.
   */
  override fun setBorderRadius(value: FloatArray?) {
    detect(mBorderRadius != value)
    mBorderRadius = value
    invalidate()
  }

  override fun setObjectFit(objectFit: String) {
    mObjectFit = objectFit
  }

  override fun setRate(rate: Int) {
    mRate = rate
  }

  override fun setResourceLoader(loader: IXResourceLoader<XResourceLoadInfo>) {
    mResourceLoader = loader
  }

  override fun setStateChangeReporter(
    reporter: ((String, Map<String, Any?>, DeclarativeVideoPlayBoxViewDelegate) -> Unit)?
  ) {
    mReporter = reporter
  }

  override fun pause() {
    if (mVideoContainer.isPlaying) {
      mVideoContainer.pause()
    }
  }

  override fun performZoom() {
    if (!mVideoContainer.isFullScreen) {
      mVideoContainer.enterFullScreen()
    }
  }

  override fun performZoomOut() {
    if (mVideoContainer.isFullScreen) {
      mVideoContainer.exitFullScreen()
    }
  }

  /**
   * Stores the time as mInitTime so a later rebuild starts there too. Without autoPlay, the
   * container is paused 500 ms after the seek.
   */
  override fun seek(time: Int, autoPlay: Boolean) {
    mInitTime = time
    mVideoContainer.seekTo(time.toLong())
    if (autoPlay) {
      playReal()
    } else {
      postDelayed({ mVideoContainer.pause() }, 500)
    }
  }

  /**
   * Undoes setup in reverse order: listener, player, then the lifecycle observer, found through
   * the same context walk as initLifecycle. onHostDestroy also calls this.
   */
  override fun destroy() {
    super.destroy()
    mVideoContainer.unregisterVideoPlayListener(mPlayListener)
    mVideoContainer.release()
    val context = context
    if (context is ContextWrapper) {
      val baseContext = context.baseContext
      if (baseContext is LifecycleOwner) {
        val lifecycle: Lifecycle = baseContext.lifecycle
        lifecycle.removeObserver(this)
      }
    }
  }

  override fun getDuration(): Int {
    return mVideoContainer.duration
  }

  /**
   * Builds a new PlayEntity from the current props. Object fit maps contain to 0, cover to 2 and
   * anything else, such as fill, to 1. Source priority is local path, then video id, then URL, so
   * with both mLocalPath and mVid set, only localUrl is used. keepPosition is on only when
   * mInitTime is 0.
   */
  internal fun initVideoContainer() {
    // same order as the poster's scale types: fit, crop, stretch
    mTextureLayout = when (mObjectFit) {
      "contain" -> 0
      "cover" -> 2
      else -> 1
    }

    val videoEntity = PlayEntity()
    when {
      mLocalPath.isNotNullOrEmpty() -> videoEntity.localUrl = mLocalPath
      mVid.isNotNullOrEmpty() -> videoEntity.videoId = mVid
      mVideoUrl.isNotNullOrEmpty() -> videoEntity.videoUrl = mVideoUrl
    }

    mVideoTag?.let {
      videoEntity.tag = it
    }
    videoEntity.startPosition = mInitTime.toLong()

    val playSettings = PlaySettings.Builder()
      .textureLayout(mTextureLayout)
      .setAudioFocusFlags(14)
      .keepPosition(mInitTime == 0)
      .audioFocusDurationHint(2)
      .build()
    videoEntity.setPlaySettings(playSettings)

    mVideoContainer.registerVideoPlayListener(mPlayListener)
    mVideoContainer.setPlayUrlConstructor(SimplePlayUrlConstructor())
    mVideoContainer.setPlayEntity(videoEntity)
    mVideoContainer.setAsyncRelease(true)
  }

  /**
   * Without newPlay, it plays whatever entity the container already has. With newPlay and any
   * source known, it rebuilds and plays at once. Otherwise it loads play_url through the loader
   * and rebuilds and plays in the callback; with no loader set, nothing happens.
   */
  override fun playReal(extraTask: (() -> Unit)?) {
    if (!mNewPlay) {
      legacyPlay(extraTask)
      return
    }
    if (mLocalPath.isNotNullOrEmpty() || mVid.isNotNullOrEmpty() || mVideoUrl.isNotNullOrEmpty()) {
      initVideoContainer()
      legacyPlay(extraTask)
      return
    }

    mResourceLoader?.let { loader ->
      val playUrl = mUri?.getQueryParameter("play_url") ?: ""
      loader.loadResource(playUrl, { runtimeInfo ->
        mLocalPath = runtimeInfo.filePath ?: ""
        initVideoContainer()
        legacyPlay(extraTask)
      }) { resourceError ->
        Logger.d(TAG, "load resource error ${resourceError.errorMsg}")
      }
    }
  }

  /**
   * Does nothing unless the page is resumed and the container is not already playing; extraTask
   * runs only when this call actually starts playback.
   */
  internal fun legacyPlay(extraTask: (() -> Unit)?) {
    if (mPageStatus != PAGE_STATUS_RESUMED) return
    if (!mVideoContainer.isPlaying) {
      adjustAudio()
      mVideoContainer.play()
      extraTask?.invoke()
    }
  }

  /**
   * Without radii or a canvas it draws normally. Otherwise it saves a layer, clips to a rounded
   * rect inside the padding, draws the children and restores. Path.addRoundRect needs at least 8
   * radius values, two per corner.
   */
  override fun draw(canvas: Canvas?) {
    val borderRadius = mBorderRadius
    if (canvas == null || borderRadius == null) {
      return super.draw(canvas)
    }
    canvas.saveLayer(
      RectF(
        0.0f, 0.0f, canvas.width.toFloat(),
        canvas.height.toFloat()
      ), null, Canvas.ALL_SAVE_FLAG
    )
    val path = Path()
    path.addRoundRect(
      RectF(
        paddingLeft.toFloat(),
        paddingTop.toFloat(),
        (width - paddingRight).toFloat(),
        (height - paddingBottom).toFloat()
      ), borderRadius, Path.Direction.CW
    )
    canvas.clipPath(path)
    super.draw(canvas)
    canvas.restore()
  }

  /**
   * Resumes only a video that onHostPause itself paused with auto lifecycle on; a video the user
   * paused stays paused.
   */
  @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
  fun onHostResume(owner: LifecycleOwner) {
    mPageStatus = PAGE_STATUS_RESUMED
    if (mVideoContainer.isPaused && mAutoLifecycle && mShouldContinuePlay) {
      mVideoContainer.play()
      mShouldContinuePlay = false
    }
  }

  /**
   * Marking the page paused also blocks legacyPlay and loop replay until the next resume.
   */
  @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
  fun onHostPause(owner: LifecycleOwner) {
    mPageStatus = PAGE_STATUS_PAUSED
    if (mVideoContainer.isPlaying && mAutoLifecycle) {
      mShouldContinuePlay = true
      mVideoContainer.pause()
    }
  }

  /**
   * Sets the status first, so no play path can start during or after destroy.
   */
  @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
  fun onHostDestroy() {
    mPageStatus = PAGE_STATUS_DESTROYED
    destroy()
  }

  /**
   * Rebuilds only when the source or autoPlay changed, props have been applied, and some source
   * exists. For example, a volume change with the same src skips the rebuild and only reapplies
   * mute.
   */
  internal fun renderOnceWithParams() {
    val hasSource = mVid.isNotNullOrEmpty() || mVideoUrl.isNotNullOrEmpty() || mLocalPath.isNotNullOrEmpty()
    if (mNeedVideoReRender && mPropUpdated && hasSource) {
      mVideoContainer.release()
      requestLayout()
      initVideoContainer()

      // The poster is bound only while the view's tag is null, and its scale type follows object
      // fit in the same order as the texture layout.
      if (mPosterView?.tag == null && !TextUtils.isEmpty(mPoster)) {
        mPosterView?.let { posterView ->
          posterView.visibility = View.VISIBLE
          val scaleType = when (mObjectFit) {
            "contain" -> ImageView.ScaleType.FIT_CENTER
            "cover" -> ImageView.ScaleType.CENTER_CROP
            else -> ImageView.ScaleType.FIT_XY
          }
          posterView.scaleType = scaleType
          FrescoHelper.bindImage(posterView, mPoster)
          posterView.tag = mPoster
        }
        mPlayIcon?.visibility = View.VISIBLE
      }
      // With autoPlay on, the just-shown poster and icon are hidden again and playback starts
      // through playReal.
      if (mAutoPlay) {
        hidePoster()
        playReal()
      }
    } else {
      adjustAudio()
    }
    // Both flags are cleared whether or not a rebuild happened, so a change seen while no source
    // existed is not retried on the next call.
    mNeedReRender = false
    mNeedVideoReRender = false
  }
}
