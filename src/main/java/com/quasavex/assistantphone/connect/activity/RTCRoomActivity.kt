/*
 * Shows a remote participant's video from an RTC room full-screen and gives the phone user
 * controls for the local mic, the remote audio, the aspect ratio and a pointer guide.
 * RtcRoomManager callbacks (join, first frame, audio publish, volume, leave) update fields and
 * then pass UI work to runOnUiThread, often through helper runnables that receive the activity.
 * setContentView creates the binding and wires all click and touch listeners, and most UI methods
 * return early while binding is null. stopCasting is guarded by released, so the room is left at
 * most once, whether from the back-press dialog or from onDestroy. The control panel hides itself
 * 5 s after being shown, and each show and hide is reported as an analytics event whose duration
 * comes from the stored show time.
 */
package com.quasavex.assistantphone.connect.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.GestureDetector
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.icons.Icons
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.bytedance.router.annotation.Autowired
import com.bytedance.router.annotation.RouteUri
import com.quasavex.assistantphone.base.MiddlewareActivity
import com.quasavex.assistantphone.connect.databinding.ConnectActivityRoomBinding
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo
import com.ss.bytertc.engine.VideoCanvas
import com.ss.bytertc.engine.data.MuteState
import com.ss.bytertc.engine.data.StreamIndex
import com.ss.bytertc.engine.type.MediaStreamType
import app.media.util.PermissionUtils
import app.connect.device.BooleanResultCallback
import app.connect.RtcRoomAutoRunnable
import app.connect.RemoteViewRemovalTask
import app.connect.GestureTouchListener
import app.connect.RoomStateRunnable
import app.connect.RoomRefreshRunnable
import app.connect.RoomBackClickListener
import app.connect.VrSoundToggleListener
import app.connect.RatioToggleListener
import app.connect.RoomVolumeRunnable
import app.connect.CastFromRunnable
import app.connect.RtcRoomClickListener
import app.connect.CastingSpotlightClickListener
import app.connect.RoomInitRunnable
import app.connect.RoomTapListener
import app.connect.RoomStatusForwarder
import app.rtc.cast.RtcRoomManager
import app.rtc.message.RtcEventSink
import app.rtc.message.RtcSender
import app.alog.report.ScreencastTracker
import app.display.mode.DisplayMode
import screencast.report.event.EventTracker
import app.network.util.NetworkUtils2
import app.utils.registerConnectivityReceiver
import com.blankj.utilcode.util.PermissionUtils as BlankjPermissions
import java.lang.ref.WeakReference

@RouteUri("sslocal://assistant_local/connect/rtc_room")
@SuppressLint("NonConstantResourceId")
class RTCRoomActivity : MiddlewareActivity(), RtcRoomManager.RemoteUserListener {

  /**
   * renderModes lists the indices accepted by applyAspectRatio; onCreate starts with
   * renderModes[0], which is 1 (full screen).
   */
  companion object {
    @JvmField
    val TAG: String = RTCRoomActivity::class.java.simpleName
    @JvmField
    val renderModes = intArrayOf(1, 2)
  }

  /**
   * Set by the first stopCasting call so that audio capture is stopped and the room is left only
   * once.
   */
  @JvmField var released = false

  /**
   * Guards startMicCapture so that startAudioCapture is requested at most once for this activity.
   */
  @JvmField var audioCapturing = false

  @JvmField var aspectMode = 0

  /**
   * Injected from the route, then read again from the intent extras in onCreate.
   */
  @JvmField
  @Autowired(name = "room_id")
  var roomId: String? = null

  @JvmField
  @Autowired(name = "send_type")
  var sendType: String? = null
  /**
   * Starts true, so onCreate unpublishes local audio and refreshMicUi shows the mic-off icon until
   * the user toggles it.
   */
  @JvmField var micMuted = true

  @JvmField var remoteAudioMuted = false

  /**
   * Set by onAudioCapture; refreshMicUi uses it to pick the action bar mic icon and to show or
   * hide the volume view.
   */
  @JvmField var remoteAudioPublished = false

  @JvmField var screencastSession: ScreencastTracker? = null
  @JvmField var binding: ConnectActivityRoomBinding? = null
  /**
   * Created only when the joining user reports pointer support; otherwise it stays null.
   */
  @JvmField var pointerController: RtcEventSink? = null
  @JvmField var aspectRatioMode: DisplayMode = DisplayMode.Unknown
  @JvmField var controlsVisible = true
  /**
   * Empty until onUserJoined stores the remote uid; bindRemoteVideo and muteRemoteAudio target
   * this uid.
   */
  @JvmField var remoteUid = ""

  /**
   * Acts only on CONNECTIVITY_ACTION. It is registered in initViews and unregistered in onDestroy,
   * and it shows a toast either when connectivity is lost or when the active network is mobile
   * data.
   */
  val networkReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val action = intent.action
      if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
        val isConnected = NetworkUtils2.isConnected()
        Logger.d(TAG, "onReceive $action, isConnected $isConnected")
        if (!isConnected) {
          showToast(getString(com.quasavex.assistantphone.R.string.connect_network_error))
        } else {
          // Warn the user when casting runs over mobile data
          val activeNetwork = NetworkUtils2.getActiveNetworkInfo()
          // A null or unavailable active network gives false, so no mobile-data warning is shown
          // in that case.
          val isMobileData = activeNetwork != null
            && activeNetwork.isAvailable
            && activeNetwork.type == ConnectivityManager.TYPE_MOBILE
          Logger.i(TAG, "notifyIfMobileData $isMobileData")
          if (isMobileData) {
            EventTracker.instance.trackEvent("show_not_using_wifi_toast", emptyMap())
            showToast(getString(com.quasavex.assistantphone.R.string.aio_remote_casting_using_data))
          }
        }
      }
    }
  }

  @JvmField var extraInfo = ExtraInfo()
  /**
   * Holds the activity through a WeakReference; stopCasting removes this same instance from the
   * manager's listener list.
   */
  @JvmField val rtcListener: RtcRoomManager.RemoteUserListener = RoomStatusForwarder(WeakReference(this))
  /**
   * Kept as a single instance so that removeCallbacks in scheduleControlsHide can cancel a hide
   * that is still pending.
   */
  @JvmField val hideControlsRunnable = RtcRoomAutoRunnable(this)

  /**
   * Called from refreshMicUi only when RECORD_AUDIO is granted; later calls do nothing once
   * audioCapturing is true.
   */
  fun startMicCapture() {
    Logger.d(TAG, "startAudioCapture() called $audioCapturing")
    if (!audioCapturing) {
      val engine = getRtcEngine()
      engine?.startAudioCapture()
      audioCapturing = true
    }
  }

  /**
   * Maps one index to three things: the render mode passed to bindRemoteVideo, the button icon and
   * aspectRatioMode. For example, 2 gives render mode 2, the 1:1 icon and WidthEqualsHeight. Any
   * value other than 1 or 2 renders with mode 1 and the full icon but records Unknown.
   */
  fun applyAspectRatio(aspectIndex: Int) {
    var resId = com.quasavex.assistantphone.R.drawable.connect_icon_aspect_full
    when (aspectIndex) {
      1 -> bindRemoteVideo(remoteUid, 1)
      2 -> {
        resId = com.quasavex.assistantphone.R.drawable.connect_icon_aspect_1_1
        bindRemoteVideo(remoteUid, 2)
      }
      else -> bindRemoteVideo(remoteUid, 1)
    }
    // Places the icon above the button's text.
    binding?.castAspectRatio?.setCompoundDrawablesWithIntrinsicBounds(
      null,
      ResourcesCompat.getDrawable(resources, resId, null),
      null,
      null
    )
    aspectRatioMode = when (aspectIndex) {
      1 -> DisplayMode.FullScreen
      2 -> DisplayMode.WidthEqualsHeight
      else -> DisplayMode.Unknown
    }
  }

  /**
   * Stores the remote publish state first, so that RoomRefreshRunnable reads the new value on the
   * UI thread.
   */
  override fun onAudioCapture(isPublish: Boolean) {
    Logger.d(TAG, "onRemoteAudioPublishChanged: isPublish = $isPublish")
    remoteAudioPublished = isPublish
    runOnUiThread(RoomRefreshRunnable(this))
  }

  /**
   * Muting unpublishes the audio stream and leaves capture running; rtc is the engine's return
   * value, or null when there is no engine.
   */
  fun updateMicStatus(muted: Boolean) {
    val rtc = if (muted) {
      getRtcEngine()?.unpublishStream(MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO)
    } else {
      getRtcEngine()?.publishStream(MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO)
    }
    Logger.i(TAG, "updateMicStatus ${getRtcEngine()} -> $muted ret = $rtc")
  }

  override fun onFirstVideoFrame(uid: String?, width: Int, height: Int) {
    runOnUiThread(RoomStateRunnable(this, uid))
  }

  /**
   * Without RECORD_AUDIO, it shows the error icon with 30% alpha text and starts no capture. With
   * the permission, the icon follows micMuted and capture is started. It runs from onCreate and
   * from every onResume, so a permission granted in system settings takes effect when the user
   * returns.
   */
  fun refreshMicUi() {
    val current = binding ?: return
    val (drawableRes, textColorRes) = if (!BlankjPermissions.isGranted(android.Manifest.permission.RECORD_AUDIO)) {
      com.quasavex.assistantphone.R.drawable.connect_icon_unmic_error to com.quasavex.assistantphone.R.color.color_pico_bg_2_alpha_30
    } else {
      val micRes = if (micMuted) {
        com.quasavex.assistantphone.R.drawable.connect_icon_mic_off
      } else {
        com.quasavex.assistantphone.R.drawable.connect_icon_mic_on
      }
      startMicCapture()
      micRes to com.quasavex.assistantphone.R.color.color_pico_bg_2
    }
    current.switchLocalMic.setCompoundDrawablesWithIntrinsicBounds(
      null,
      ResourcesCompat.getDrawable(resources, drawableRes, null),
      null,
      null
    )
    current.switchLocalMic.setTextColor(getColor(textColorRes))
    val actionbar = current.commonActionbar
    val published = remoteAudioPublished
    val micIcon = actionbar.icon
    val volumeView = actionbar.clipIcon
    // If either action bar view is null, only the local mic button is refreshed.
    if (micIcon != null && volumeView != null) {
      micIcon.setImageResource(
        if (published) com.quasavex.assistantphone.R.drawable.connect_icon_mic_bg else com.quasavex.assistantphone.R.drawable.connect_icon_unmic
      )
      volumeView.visibility = if (published) View.VISIBLE else View.GONE
    }
  }

  /**
   * Changes nothing, not even remoteAudioMuted, when binding or the engine is null. Otherwise it
   * mutes or unmutes remoteUid at the engine and swaps the voice icon.
   */
  fun setRemoteAudioMuted(muted: Boolean) {
    val current = binding ?: return
    val engine = RtcRoomManager.getInstance().engine
    if (engine != null) {
      remoteAudioMuted = muted
      if (muted) {
        engine.muteRemoteAudio(remoteUid, MuteState.MUTE_STATE_ON)
      } else {
        engine.muteRemoteAudio(remoteUid, MuteState.MUTE_STATE_OFF)
      }
      current.switchLocalAudio.setCompoundDrawablesWithIntrinsicBounds(
        null,
        ResourcesCompat.getDrawable(
          resources,
          if (muted) com.quasavex.assistantphone.R.drawable.connect_icon_voice_off else com.quasavex.assistantphone.R.drawable.connect_icon_voice_on,
          null
        ),
        null,
        null
      )
    }
  }

  /**
   * A non-empty name is formatted into the casting title; a null or empty name falls back to the
   * generic cast title.
   */
  fun setCastTitle(name: String?) {
    val current = binding ?: return
    current.commonActionbar.setTitle(
      if (!TextUtils.isEmpty(name)) {
        getString(com.quasavex.assistantphone.R.string.connect_casting_title, name)
      } else {
        getString(com.quasavex.assistantphone.R.string.connect_cast_title)
      }
    )
  }

  override fun onAudioReport(volume: Int) {
    Logger.d(TAG, "onRemoteAudioVolumeChanged: $volume")
    runOnUiThread(RoomVolumeRunnable(this, volume))
  }

  /**
   * Ignores a null or empty uid. The uid and extraInfo are stored before the UI work is posted,
   * because bindRemoteVideo reads streamVersion and updateRemoteGuide reads isSupportPointer.
   */
  override fun onUserJoined(uid: String?, extraInfo: ExtraInfo) {
    Logger.i(TAG, "onUserJoined $uid $extraInfo")
    if (uid.isNullOrEmpty()) {
      return
    }
    remoteUid = uid
    Logger.i(TAG, "onExtraInfoReady() called with: extraInfo = [$extraInfo]")
    this.extraInfo = extraInfo
    runOnUiThread {
      setCastTitle(extraInfo.castFrom)
      // Keeps the guide's current selection and applies visibility again now that pointer support
      // is known.
      updateRemoteGuide(binding?.timeText?.isSelected ?: false)
    }
    if (extraInfo.isSupportPointer) {
      pointerController = RtcSender(remoteUid)
    }
    runOnUiThread(CastFromRunnable(this, extraInfo))
  }

  override fun isFullScreen(): Boolean {
    return false
  }

  /**
   * Makes the window edge-to-edge and hides the system bars; a swipe shows them briefly, and on
   * API 28+ content extends into short-edge cutouts. RoomInitRunnable is posted so that it runs
   * after the content view is laid out.
   */
  override fun initViews() {
    window?.also {
      it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
      WindowCompat.setDecorFitsSystemWindows(it, false)
      ViewCompat.getWindowInsetsController(it.decorView)?.apply {
        it.navigationBarColor = Color.TRANSPARENT
        it.statusBarColor = Color.TRANSPARENT
        hide(WindowInsetsCompat.Type.systemBars())
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          it.attributes = it.attributes.apply {
            layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
          }
        }
      }
    }
    contentView.post(RoomInitRunnable(this))
    registerConnectivityReceiver(this, networkReceiver)
  }

  /**
   * The callback gets true only when the runtime request is granted. On the settings path it gets
   * false on cancel and no result at all on confirm.
   */
  fun requestMicPermission(activity: Activity, callback: BooleanResultCallback) {
    // The permission can be requested only while it is granted or a rationale may still be shown;
    // otherwise the user is sent to the system settings.
    val permissions = arrayOf(android.Manifest.permission.RECORD_AUDIO)
    // True only if every listed permission is either already granted or may still show a
    // rationale.
    val canRequest = permissions.all {
      BlankjPermissions.isGranted(it) || activity.shouldShowRequestPermissionRationale(it)
    }
    if (canRequest) {
      PermissionUtils.requestPermissions(
        this,
        object : PermissionUtils.PermissionCallback {
          override fun onGranted() = callback.onResult(true)
          override fun onDenied() = callback.onResult(false)
        },
        android.Manifest.permission.RECORD_AUDIO
      )
    } else {
      DialogHelper.showSimpleConfirmDialog(
        this,
        title = getString(com.quasavex.assistantphone.R.string.connect_dialog_title_mic_access),
        negativeBtnText = getString(com.quasavex.assistantphone.R.string.connect_setwifi_cancel),
        positiveBtnText = getString(com.quasavex.assistantphone.R.string.content_ios_goto_set),
        onCancel = { callback.onResult(false) },
        onConfirm = { BlankjPermissions.launchAppDetailsSettings() }
      )
    }
  }

  /**
   * Does not call super, so Back only reports the exit click and opens a confirm dialog. Only
   * "agree" stops casting and finishes the activity.
   */
  override fun onBackPressed() {
    screencastSession?.let {
      EventTracker.instance.trackEvent(
        "click_exit_screencast",
        mapOf(
          "room_id" to it.roomId,
          "send_type" to it.sendType
        )
      )
    }
    screencastSession?.reportShowExitPopup(false)
    DialogHelper.showSimpleConfirmDialog(
      this,
      title = getString(com.quasavex.assistantphone.R.string.connect_casting_quit_enquiry),
      negativeBtnText = getString(com.quasavex.assistantphone.R.string.connect_casting_quit_enquiry_cancel),
      positiveBtnText = getString(com.quasavex.assistantphone.R.string.connect_casting_quit_enquiry_ok),
      onCancel = {
        screencastSession?.reportExitPopupClick(false, "cancel")
      },
      onConfirm = {
        screencastSession?.reportExitPopupClick(false, "agree")
        screencastSession?.reportEndReceive("phone", "click_end", "")
        Logger.i(TAG, "call finish")
        stopCasting()
        finish()
      }
    )
  }

  /**
   * The tracker is built from the extras, with empty-string fallbacks, before any reporting call
   * uses it. The UI calls below have an effect only if binding is already set. applyAspectRatio
   * runs here while remoteUid is still empty.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.RTCRoomActivity", "onCreate", true)
    super.onCreate(savedInstanceState)
    roomId = intent.getStringExtra("room_id")
    sendType = intent.getStringExtra("send_type")
    Logger.i(TAG, "onCreate roomId $roomId sendType $sendType")
    screencastSession = ScreencastTracker(roomId.orEmpty(), sendType.orEmpty())
    // controlsVisible starts true, so the panel is shown, a hide is scheduled 5 s later, and the
    // show is reported as "auto".
    scheduleControlsHide(controlsVisible)
    trackControlPanelShown("auto")
    setCastTitle(extraInfo.castFrom)
    updateMicStatus(micMuted)
    refreshMicUi()
    applyAspectRatio(renderModes[0])
    ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.RTCRoomActivity", "onCreate", false)
  }

  /**
   * stopCasting does nothing here if the back dialog already called it; clearing binding makes
   * runnables that arrive later return early.
   */
  override fun onDestroy() {
    super.onDestroy()
    Logger.d(TAG, "onDestroy: ")
    stopCasting()
    unregisterReceiver(networkReceiver)
    binding = null
  }

  override fun onResume() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.RTCRoomActivity", "onResume", true)
    super.onResume()
    refreshMicUi()
    ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.RTCRoomActivity", "onResume", false)
  }

  /**
   * Ignores a null or empty uid; the view removal runs on the UI thread and receives the leave
   * reason.
   */
  override fun onUserLeave(uid: String?, reason: Int) {
    Logger.d(TAG, "onUserLeave $uid")
    if (uid.isNullOrEmpty()) {
      return
    }
    runOnUiThread(RemoteViewRemovalTask(this, uid, reason))
  }

  /**
   * Selects the guide and hides the mic, audio and ratio buttons. setControlsVisible(false) then
   * hides the rest, but it keeps timeText visible because it is now selected, provided pointer
   * support was reported.
   */
  fun enterSpotlightMode() {
    val current = binding ?: return
    updateRemoteGuide(true)
    current.switchLocalAudio.visibility = View.INVISIBLE
    current.switchLocalMic.visibility = View.INVISIBLE
    current.castAspectRatio.visibility = View.INVISIBLE
    setControlsVisible(false)
    showToast(getString(com.quasavex.assistantphone.R.string.aio_remote_casting_spotlight_on))
    screencastSession?.reportDirectionGuidanceSwitch(true)
  }

  /**
   * May be null before or after a room session; every caller uses a safe call.
   */
  fun getRtcEngine() = RtcRoomManager.getInstance().engine

  /**
   * Capture is stopped and the listener removed before leaving the room, so no further callbacks
   * reach this activity during teardown.
   */
  fun stopCasting() {
    if (!released) {
      released = true
      getRtcEngine()?.stopAudioCapture()
      val manager = RtcRoomManager.getInstance()
      manager.listeners.remove(rtcListener)
      manager.leaveRoom2()
    }
  }

  /**
   * Always cancels any pending hide first. Showing restarts the 5000 ms timer; hiding leaves no
   * hide pending.
   */
  fun scheduleControlsHide(visible: Boolean) {
    setControlsVisible(visible)
    contentView.removeCallbacks(hideControlsRunnable)
    if (visible) {
      contentView.postDelayed(hideControlsRunnable, 5000)
    }
  }

  override fun getLayoutId(): Int {
    return com.quasavex.assistantphone.R.layout.connect_activity_room
  }

  /**
   * Builds the binding from the inflated view and attaches every listener. The binding is stored
   * only after all wiring is done.
   */
  override fun setContentView(view: View) {
    super.setContentView(view)
    ConnectActivityRoomBinding.bind(view).also { roomBinding ->
      roomBinding.timeText.apply {
        isSelected = false
        setOnClickListener(
          CastingSpotlightClickListener(
            this@RTCRoomActivity,
            roomBinding
          )
        )
        updateRemoteGuide(isSelected)
      }
      roomBinding.commonActionbar.apply {
        setOnLeftIconClickListener(RoomBackClickListener(this@RTCRoomActivity))
      }
      roomBinding.switchLocalMic.setOnClickListener(RtcRoomClickListener(this@RTCRoomActivity))
      roomBinding.switchLocalAudio.setOnClickListener(VrSoundToggleListener(this@RTCRoomActivity))
      roomBinding.castAspectRatio.setOnClickListener(RatioToggleListener(this@RTCRoomActivity))
      // Touches on the root are passed to a GestureDetector driven by RoomTapListener, which
      // receives the binding and the activity.
      roomBinding.root.setOnTouchListener(
        GestureTouchListener(
          GestureDetector(
            this@RTCRoomActivity,
            RoomTapListener(roomBinding, this@RTCRoomActivity)
          )
        )
      )
    }.let {
      binding = it
    }
  }

  /**
   * Selection picks the on or off guide icon. Visibility depends only on isSupportPointer, so
   * without pointer support the guide button stays hidden whatever its selection.
   */
  fun updateRemoteGuide(enabled: Boolean) {
    binding?.apply {
      timeText.run {
        isSelected = enabled
        visibility = if (extraInfo.isSupportPointer) View.VISIBLE else View.GONE
        setCompoundDrawablesWithIntrinsicBounds(
          null,
          ResourcesCompat.getDrawable(
            this@RTCRoomActivity.resources,
            if (enabled) com.quasavex.assistantphone.R.drawable.ic_remote_casting_guide_on else com.quasavex.assistantphone.R.drawable.ic_remote_casting_guide_off,
            null
          ),
          null,
          null
        )
      }
    }
  }

  /**
   * pauseDuration holds the uptime at which the panel was last shown. The reported duration is now
   * minus that value, or 0 if no show was recorded. For example, a show at 10000 ms and a hide at
   * 15000 ms report 5000. The field is then reset to 0, so a second hide reports 0.
   */
  fun trackControlPanelHidden(hideType: String) {
    screencastSession?.let { session ->
      val periodSince =
        if (session.pauseDuration == 0L) 0L else (SystemClock.uptimeMillis() - session.pauseDuration)
      EventTracker.instance.trackEvent(
        "unshow_screencast_control_panel",
        mapOf(
          "room_id" to session.roomId,
          "show_type" to hideType,
          "send_type" to session.sendType,
          "duration" to periodSince
        )
      )
      session.pauseDuration = 0
    }
  }

  /**
   * Stores the show time in uptime milliseconds for the next trackControlPanelHidden call to
   * measure against.
   */
  fun trackControlPanelShown(showType: String) {
    screencastSession?.let {
      it.pauseDuration = SystemClock.uptimeMillis()
      EventTracker.instance.trackEvent(
        "show_screencast_control_panel",
        mapOf(
          "room_id" to it.roomId,
          "show_type" to showType,
          "send_type" to it.sendType
        )
      )
    }
  }

  /**
   * Each call replaces the container's contents with a fresh TextureView, so switching the aspect
   * ratio rebuilds the render surface. A streamVersion of 1 or more selects the screen stream; for
   * example, 0 selects STREAM_INDEX_MAIN.
   */
  fun bindRemoteVideo(uid: String, renderMode: Int) {
    val current = binding ?: return
    val surface = TextureView(this)
    val contentContainer = current.contentContainer
    contentContainer.removeAllViews()
    contentContainer.addView(
      surface,
      FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT,
        Gravity.CENTER
      )
    )
    val videoCanvas = VideoCanvas()
    videoCanvas.renderView = surface
    videoCanvas.uid = uid
    videoCanvas.isScreen = false
    videoCanvas.renderMode = renderMode
    val streamIndex = if (extraInfo.streamVersion >= 1) {
      StreamIndex.STREAM_INDEX_SCREEN
    } else {
      StreamIndex.STREAM_INDEX_MAIN
    }
    Logger.i(
      TAG,
      "setRemoteVideoCanvas StreamIndex $streamIndex streamVersion = ${extraInfo.streamVersion}"
    )
    getRtcEngine()?.setRemoteVideoCanvas(uid, streamIndex, videoCanvas)
  }

  fun showSuccessToast(@StringRes stringRes: Int) {
    GlobalUIManager.showSnackbar(
      getString(stringRes),
      startImgResId = Icons.toastSuccess
    )
  }

  fun showToast(message: CharSequence) {
    GlobalUIManager.showSnackbar(message)
  }

  /**
   * Bars and gradients become GONE, while the three buttons become INVISIBLE and keep their layout
   * space. With pointer support, timeText stays visible during a hide if it is selected; without
   * support, it is always INVISIBLE. controlsVisible records the result for later toggles.
   */
  fun setControlsVisible(visible: Boolean) {
    val current = binding ?: return
    val visibility = if (visible) View.VISIBLE else View.GONE
    current.apply {
      commonActionbar.visibility = visibility
      gradientTop.visibility = visibility
      gradientLeft.visibility = visibility
      gradientBottom.visibility = visibility
      gradientRight.visibility = visibility
      if (extraInfo.isSupportPointer) {
        timeText.visibility = if (!visible && !timeText.isSelected) View.INVISIBLE else View.VISIBLE
      } else {
        timeText.visibility = View.INVISIBLE
      }
      switchLocalMic.visibility = if (!visible) View.INVISIBLE else View.VISIBLE
      switchLocalAudio.visibility = if (!visible) View.INVISIBLE else View.VISIBLE
      castAspectRatio.visibility = if (!visible) View.INVISIBLE else View.VISIBLE
    }
    controlsVisible = visible
  }

  override fun onStart() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.RTCRoomActivity", "onStart", true)
    super.onStart()
    ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.RTCRoomActivity", "onStart", false)
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    ActivityAgent.onTrace(
      "com.quasavex.assistantphone.connect.activity.RTCRoomActivity",
      "onWindowFocusChanged",
      true
    )
    super.onWindowFocusChanged(hasFocus)
  }
}
