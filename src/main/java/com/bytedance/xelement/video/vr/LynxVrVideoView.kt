/*
 * Hosts a video player with a poster image layered above it, and plays panoramic video by passing
 * effect bundles to the video engine, clipping corners when radii are set. prepare records the VR
 * settings and installs an engine factory that applies one effect bundle to every engine it
 * creates. setOnPrepared, called once the engine has a texture surface, attaches a head-pose
 * listener that reports yaw to the UI object. Touches go to that surface. setTouchEnable and
 * setFreezeDirectorEnable both write surface option 105, so the later call wins. Lifecycle
 * callbacks toggle option 106 on background and foreground, and destroy releases the player and
 * unregisters them.
 */
package com.bytedance.xelement.video.vr

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.os.Bundle
import android.view.MotionEvent
import android.view.Surface
import android.widget.FrameLayout

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.xelement.video.vr.listener.LynxVideoAttachListener
import com.bytedance.xelement.video.vr.listener.LynxVideoPlayListener
import com.bytedance.ies.xelement.video.pro.RemoteImageView
import com.bytedance.ies.xelement.video.pro.utils.FrescoHelper
import com.facebook.drawee.drawable.ScalingUtils
import com.lynx.tasm.base.LLog
import com.ss.android.videoshop.api.IPlayUrlConstructor
import com.ss.android.videoshop.api.IVideoEngineFactory
import com.ss.android.videoshop.context.VideoContext
import com.ss.android.videoshop.entity.PlayEntity
import com.ss.android.videoshop.mediaview.SimpleMediaView
import com.ss.texturerender.VideoSurface
import com.ss.texturerender.math.Matrix3x3d
import com.ss.texturerender.math.Quaternion
import com.ss.ttvideoengine.TTVideoEngine

/**
 * The constructor needs a UI object, so this view is built in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class LynxVrVideoView(videoUI: LynxVrVideoUI, context: Context) : FrameLayout(context) {

    private val mSimpleMediaView = SimpleMediaView(context)

    /**
     * Added after the media view, so the poster is drawn on top of the video until it is hidden.
     */
    private val mPosterView = RemoteImageView(context)

    /**
     * Corner radii passed to Path.addRoundRect. Null turns clipping off. Android requires at least
     * eight values, one x/y pair per corner.
     */
    private var mBorderRadius: FloatArray? = null

    private val mPlayListener: LynxVideoPlayListener

    /**
     * Time of the last ACTION_DOWN in milliseconds. It starts at 0, so the first touch never
     * counts as a double click.
     */
    private var lastClickTime = 0L

    private var mTouchEnable: Boolean = false

    private var mIsVrModel: Boolean = false

    private var mVrMode: Int? = null

    private var mVideoSize: Int? = null

    /**
     * Default field of view. It is replaced only by a prepare call with isVrModel true.
     */
    private var mFov = 110f

    private var mVideoStyle: Int? = null

    private var mVideoUI = videoUI

    /**
     * Held so that destroy can unregister the same instance. It stays null when the application
     * context is not an Application.
     */
    private var mLifecycleCallbacks: VrActivityLifecycleCallbacks? = null

    init {
        mPlayListener = LynxVideoPlayListener(videoUI, this)
        // The media view is added before initPoster runs, which fixes the child order: video
        // below, poster above.
        addView(mSimpleMediaView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        initMediaView()
        initPoster()
        initLifecycleCallback(context)
    }

    private fun initLifecycleCallback(context: Context) {
        // The callbacks capture this view and reach the engine's surface at call time. Option 106
        // becomes 1 on background and 0 on foreground, and nothing happens while no surface
        // exists.
        val callbacks = VrActivityLifecycleCallbacks(
            onAppBackground = {
                Logger.d(TAG, "initLifecycleCallback: onAppBackground")
                mSimpleMediaView.videoEngine?.textureSurface?.setIntOption(106, 1)
            },
            onAppForeground = {
                Logger.d(TAG, "initLifecycleCallback: onAppForeground")
                mSimpleMediaView.videoEngine?.textureSurface?.setIntOption(106, 0)
            }
        )
        val applicationContext = context.applicationContext
        // Callbacks are registered only when the application context is an Application. destroy
        // unregisters them.
        if (applicationContext is Application) {
            applicationContext.registerActivityLifecycleCallbacks(callbacks)
            mLifecycleCallbacks = callbacks
        }
    }

    private fun initMediaView() {
        mSimpleMediaView.setAttachListener(LynxVideoAttachListener())
        mSimpleMediaView.setAsyncRelease(true)
        mSimpleMediaView.registerVideoPlayListener(mPlayListener)
    }

    private fun initPoster() {
        addView(mPosterView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * Paused, released and completed are checked before playing, so a view that reports both
     * paused and playing maps to STOP. A view that is none of these is READY.
     */
    fun checkState(): LynxVideoState = when {
        mSimpleMediaView.isPaused || mSimpleMediaView.isReleased || mSimpleMediaView.isPlayCompleted -> LynxVideoState.STOP
        mSimpleMediaView.isPlaying -> LynxVideoState.PLAYING
        else -> LynxVideoState.READY
    }

    /**
     * Unregisters the play listener, releases the player, then removes the lifecycle callbacks, so
     * they stop reaching the released engine.
     */
    fun destroy() {
        mSimpleMediaView.unregisterVideoPlayListener(mPlayListener)
        mSimpleMediaView.release()
        mLifecycleCallbacks?.let {
            (context.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(it)
        }
        mLifecycleCallbacks = null

        // Exceptions from clearing the shared VideoContext references are logged at level 4 and
        // never propagated.
        try {
            VideoContext.getVideoContext(context)?.layerHostMediaLayout = null
            VideoContext.getVideoContext(context)?.simpleMediaView = null
        } catch (e: Exception) {
            LLog.d(4, TAG, "Fail to set VideoContext's objects to null $e")
        }
    }

    /**
     * Touches are still dispatched to children and logged, but true is always returned, so this
     * view keeps receiving every event of each gesture whatever the children answer.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        Logger.d(TAG, "View dispatchTouchEvent:" + event?.action)
        val result = super.dispatchTouchEvent(event)
        Logger.d(TAG, "View dispatchTouchEvent result: $result")
        return true
    }

    override fun draw(canvas: Canvas?) {
        if (canvas != null && mBorderRadius != null) {
            // The clip is applied inside an offscreen layer, and the matching restore pops that
            // layer so later drawing is not clipped.
            canvas.saveLayer(RectF(0f, 0f, width.toFloat(), height.toFloat()), null, Canvas.ALL_SAVE_FLAG)

            val clipPath = Path()
            val rectF = RectF(
                paddingLeft.toFloat(), paddingTop.toFloat(),
                (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
            )
            // The rounded rectangle is inset by the padding, so padded areas are clipped away as
            // well.
            clipPath.addRoundRect(rectF, mBorderRadius!!, Path.Direction.CW)
            canvas.clipPath(clipPath)
            super.draw(canvas)

            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    /**
     * The current rotation is pinned in VideoContext before the media view switches to full
     * screen.
     */
    fun enterFullScreen() {
        keepCurrentOrientation()
        mSimpleMediaView.enterFullScreen()
    }

    fun exitFullScreen() {
        // -1 is the value Android uses for an unspecified orientation, which releases the
        // orientation pinned on entry.
        VideoContext.getVideoContext(context).screenOrientation = -1
        mSimpleMediaView.exitFullScreen()
    }

    fun getDuration(): Int = mSimpleMediaView.duration

    fun hidePoster() {
        if (mPosterView.visibility != GONE) {
            mPosterView.visibility = GONE
        }
    }

    fun isFullScreen(): Boolean = mSimpleMediaView.isFullScreen

    /**
     * Maps display rotation to Activity orientation constants. For example, ROTATION_270 gives 8.
     * The result is written only when an Activity is found, so the portrait default is used only
     * for an unmatched rotation.
     */
    private fun keepCurrentOrientation() {
        var orientation = 1 // SCREEN_ORIENTATION_PORTRAIT
        val activity = safeCastActivity(context)
        if (activity != null) {
            when (activity.windowManager.defaultDisplay.rotation) {
                Surface.ROTATION_0 -> orientation = 1   // SCREEN_ORIENTATION_PORTRAIT
                Surface.ROTATION_90 -> orientation = 0  // SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_180 -> orientation = 9 // SCREEN_ORIENTATION_REVERSE_PORTRAIT
                Surface.ROTATION_270 -> orientation = 8 // SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
            VideoContext.getVideoContext(context).screenOrientation = orientation
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Logger.d(TAG, "onTouchEvent")

        // Double clicks are detected on ACTION_DOWN only. For example, downs at 1000 and 1250 ms
        // are 250 ms apart, below 300, so recentering runs. lastClickTime is updated on every
        // down, so three quick taps trigger twice.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val curClickTime = System.currentTimeMillis()
            if ((curClickTime - lastClickTime) < 300L) {
                // 双击
                onDoubleClick()
            }
            lastClickTime = curClickTime
        }

        Logger.d(TAG, "onTouchEvent:" + event?.action)
        // Without an engine or surface the result is null and handling falls back to FrameLayout.
        val result = mSimpleMediaView.videoEngine?.textureSurface?.onTouchEvent(event)
        return result ?: super.onTouchEvent(event)
    }

    private fun onDoubleClick() {
        if (mTouchEnable) {
            setPanoramaRecenter()
        }
    }

    /**
     * Every touch is intercepted, so children such as the poster and media view never see it
     * directly and onTouchEvent handles it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    fun pause() {
        mSimpleMediaView.pause()
    }

    fun play() {
        keepCurrentOrientation()
        mSimpleMediaView.play()
    }

    /**
     * Must run before the engine is created for its settings to apply. filterType goes into
     * direct_mode. setTouchEnable passes 3 when touch is enabled and 1 otherwise.
     */
    fun prepare(
        isVrModel: Boolean, vrMode: Int?, videoSize: Int?,
        fov: Float, videoStyle: Int?, filterType: Int = 1
    ) {
        Logger.d(TAG, "prepare，vrMode:$vrMode,videoSize:$videoSize,mFov:$fov,videoStyle:$videoStyle")
        mIsVrModel = isVrModel
        // For non-VR video, only the flag is stored. Earlier VR values and any installed factory
        // are left as they were.
        if (!isVrModel) {
            return
        }
        mVrMode = vrMode
        mVideoSize = videoSize
        mFov = fov
        mVideoStyle = videoStyle
        // Null vrMode, videoSize or videoStyle leave their keys out of the bundle rather than
        // writing a default.
        val bundle = Bundle()
        bundle.putInt("action", 21)
        bundle.putInt("effect_type", 8)
        bundle.putInt("pano_mode", 1)
        bundle.putInt("use_effect", 1)
        bundle.putInt("direct_mode", filterType)
        if (videoStyle != null) {
            bundle.putInt("video_style", videoStyle)
        }
        // The perspective is taken from the fov argument, which is also stored in mFov, where
        // setTouchEnable passes it back into prepare.
        bundle.putFloat("perspective_view", fov)
        if (vrMode != null) {
            bundle.putInt("vr_model", vrMode)
        }
        if (videoSize != null) {
            bundle.putInt("view_size", videoSize)
        }
        bundle.putFloat("expand_coef", 1.01f)

        // The bundle is built once and captured, so every engine this factory creates gets the
        // same effect settings. A later setEngineFactory call replaces this factory.
        mSimpleMediaView.setVideoEngineFactory { context, playerType, entity, _ ->
            TTVideoEngine(context, playerType).apply {
                setEffect(bundle)
            }
        }
    }

    /**
     * After seeking, play state is changed only when it differs from the request. A player that is
     * neither paused nor playing is left as is.
     */
    fun seek(time: Long, play: Boolean) {
        mSimpleMediaView.seekTo(time)
        if (play && mSimpleMediaView.isPaused) {
            mSimpleMediaView.play()
        } else if (!play && mSimpleMediaView.isPlaying) {
            mSimpleMediaView.pause()
        }
    }

    fun setBorderRadius(borderRadius: FloatArray?) {
        mBorderRadius = borderRadius
        invalidate()
    }

    fun setEngineFactory(engineFactory: IVideoEngineFactory) {
        mSimpleMediaView.setVideoEngineFactory(engineFactory)
    }

    /**
     * Writes option 137 as 1 or 0 and option 105 as 2 or 3. It is a no-op until the engine has a
     * texture surface.
     */
    fun setFreezeDirectorEnable(enable: Boolean) {
        mSimpleMediaView.videoEngine?.textureSurface?.setIntOption(
            137,
            if (enable) 1 else 0)
        mSimpleMediaView.videoEngine?.textureSurface?.setIntOption(
            105,
            if (enable) 2 else 3)
    }

    fun setMuted(isMuted: Boolean) {
        mSimpleMediaView.setMute(isMuted)
    }

    /**
     * Does nothing while the surface is null, so it must be called after the engine has created
     * its texture surface. Each call installs a new listener.
     */
    fun setOnPrepared() {
        Logger.d(TAG, "setOnPrepared: ${mSimpleMediaView.videoEngine?.textureSurface}")
        mSimpleMediaView.videoEngine?.textureSurface?.let {
            Logger.d(TAG, "setOnPrepared: setOnHeadposeChangedListener")
            it.setOnHeadposeChangedListener(PicoHeadPoseListener(mVideoUI))
            it.setIntOption(135, 10)
        }
    }

    /**
     * Sends a single action-134 effect to the live engine. Without an engine, nothing is sent.
     */
    fun setPanoramaRecenter() {
        val bundle = Bundle()
        bundle.putInt("action", 134)
        bundle.putInt("effect_type", 8)
        mSimpleMediaView.videoEngine?.setEffect(bundle)
    }

    fun setPlayEntity(playEntity: PlayEntity) {
        mSimpleMediaView.setPlayEntity(playEntity)
    }

    /**
     * A null or empty poster hides the view and keeps the previously bound image.
     */
    fun setPoster(poster: String?, objectFit: String) {
        if (poster.isNullOrEmpty()) {
            hidePoster()
            return
        }

        // Unrecognized objectFit values fall back to FIT_XY, which stretches the image to fill the
        // view.
        mPosterView.hierarchy?.setActualImageScaleType(
            when (objectFit) {
                "contain" -> ScalingUtils.ScaleType.FIT_CENTER
                "cover" -> ScalingUtils.ScaleType.CENTER_CROP
                else -> ScalingUtils.ScaleType.FIT_XY
            }
        )
        FrescoHelper.bindImage(mPosterView, poster)
        showPoster()
    }

    /**
     * mTouchEnable is always stored and gates double-click recentering.
     */
    fun setTouchEnable(enable: Boolean) {
        Logger.d(TAG, "setTouchEnable.enable:$enable ")
        mTouchEnable = enable
        // Without a surface, prepare is rerun with the stored settings so the next engine starts
        // in direct_mode 3 or 1. For non-VR video, prepare returns early and nothing else changes.
        if (mSimpleMediaView.videoEngine?.textureSurface == null) {
            prepare(mIsVrModel, mVrMode, mVideoSize, mFov, mVideoStyle, if (enable) 3 else 1)
        } else {
            mSimpleMediaView.videoEngine?.textureSurface?.setIntOption(
                105,
                if (enable) 3 else 1)
        }
    }

    fun setUrlConstructor(playUrlConstructor: IPlayUrlConstructor?) {
        mSimpleMediaView.setPlayUrlConstructor(playUrlConstructor)
    }

    fun showPoster() {
        if (mPosterView.visibility != VISIBLE) {
            mPosterView.visibility = VISIBLE
        }
    }

    /**
     * Pausing and seeking to 0 keeps the player alive, unlike destroy, which releases it.
     */
    fun stop() {
        mSimpleMediaView.pause()
        mSimpleMediaView.seekTo(0)
    }

    /**
     * Walks the ContextWrapper chain through baseContext until it finds an Activity. A context
     * that is neither an Activity nor a wrapper gives null.
     */
    private fun safeCastActivity(context: Context?): Activity? {
        return when (context) {
            null -> null
            is Activity -> context
            is ContextWrapper -> safeCastActivity(context.baseContext)
            else -> null
        }
    }

    /**
     * Turns each head-pose quaternion into a 3x3 rotation matrix and takes its Euler yaw. With a
     * null UI, yaw is logged but no event is sent.
     */
    class PicoHeadPoseListener(private val videoVrUI: LynxVrVideoUI?) : VideoSurface.OnHeadposeChangedListener {
        override fun onHeadposeChanged(q: Quaternion) {
            val mat = Matrix3x3d.rotationMatrix3x3(q)
            val yaw = mat.toEulerYaw()

            Logger.d(TAG, "yaw:$yaw,videoVrUI:${videoVrUI}")
            // The yaw travels as a string under the key yaw in a headpostupdate event.
            videoVrUI?.sendEvent("headpostupdate", mapOf("yaw" to yaw.toString()))
        }
    }

    /**
     * Counts resumed activities: onAppBackground runs when the count drops to zero,
     * onAppForeground runs on every resume.
     */
    class VrActivityLifecycleCallbacks(
        private val onAppBackground: () -> Unit = {},
        private val onAppForeground: () -> Unit = {}
    ): Application.ActivityLifecycleCallbacks {
        // Starts at 1, so the first pause with no earlier resume brings it to 0 and fires
        // onAppBackground.
        private var resumeCount = 1

        // Background fires only on the exact transition to zero. Further pauses push the count
        // negative, which suppresses the callback.
        override fun onActivityPaused(activity: Activity) {
            resumeCount--
            if (resumeCount == 0) { // 后台
                onAppBackground.invoke()
            }
        }

        // Resumes raise the count without limit and invoke onAppForeground each time, even while
        // another activity is already resumed.
        override fun onActivityResumed(activity: Activity) {
            resumeCount++
            onAppForeground.invoke()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }

    companion object {
        private const val TAG = "LynxVideoView"
    }
}
