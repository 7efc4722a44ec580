/*
 * Handles the cast SDK's mirroring callbacks and drives the shared state kept in TelnoToHelper. An
 * invite is accepted only outside READY_TO_CAST: it builds the peer's ServiceInfo and a
 * MirrorInfo, hands them to the mirror controller and starts a ByteLink mirror. When mirroring
 * starts, onStart marks CASTING, starts the connect timer once and cancels pending registration.
 * It then mutes the music stream after saving its volume and sends TelnoToActivity to the back.
 * onStop cancels the notification and restores that volume.
 */
package mirror.casting.helper

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import com.zaltatro.cast.common.api.MirrorInfo
import com.zaltatro.cast.common.source.IMirrorListener
import com.zaltatro.cast.common.source.ServiceInfo
import com.zaltatro.cast.common.source.Statistics
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mediachooser.utils.CopyUtils
import com.quasavex.assistantphone.connect.features.telnoto.activity.TelnoToActivity
import app.alog.report.ALogReporter
import app.core.notify.NotifyUtil
import mirror.casting.tracking.CastTracking
import com.blankj.utilcode.util.ActivityUtils
import mirror.casting.helper.TelnoToHelper.TIMEOUT_SECONDS
import mirror.casting.helper.TelnoToHelper.byteCastSource
import mirror.casting.helper.TelnoToHelper.chooseDevice
import mirror.casting.helper.TelnoToHelper.connectTimerRunnable
import mirror.casting.helper.TelnoToHelper.deviceName2
import mirror.casting.helper.TelnoToHelper.initLazy
import mirror.casting.helper.TelnoToHelper.mainHandler
import mirror.casting.helper.TelnoToHelper.notificationId
import mirror.casting.helper.TelnoToHelper.onCastingStarted
import mirror.casting.helper.TelnoToHelper.port
import mirror.casting.helper.TelnoToHelper.registerRunnable
import mirror.casting.helper.TelnoToHelper.savedVolume
import mirror.casting.helper.TelnoToHelper.setupRunning
import mirror.casting.helper.TelnoToHelper.showErrorToast
import mirror.casting.helper.TelnoToHelper.state
import java.util.LinkedList

class MirrorListener : IMirrorListener {
  override fun onConnectFailed(info: ServiceInfo, errCode: Int, errMsg: String) {
    // Connect failures are only logged and flagged for log upload; unlike onError, no tracking
    // event or toast is raised.
    ALogReporter.enableUploadAlog("mirror_cast")
    Logger.e(
      "TelnoToHelper",
      "IMirrorListener onError: serviceInfo:$info, errCode:$errCode, errMsg:$errMsg"
    )
  }

  override fun onError(info: ServiceInfo?, errCode: Int, errMsg: String?) {
    // An SDK error counts both as an abnormal cast end and as a cast error, each tagged with the
    // code, before the toast is shown.
    CastTracking.trackCastEnd("abnormal", errCode.toString())
    CastTracking.trackCastError(errCode.toString())
    showErrorToast(errCode)
  }

  override fun onInfo(id: Int, what: Int, infoCode: Int, msg: String) {
    Logger.i(
      "TelnoToHelper",
      "IMirrorListener onInfo: id:$id, what:$what, infoCode:$infoCode, msg$msg"
    )
    // No state changes here; ServerListener.onDisconnect is where a what value of 211032 triggers
    // re-registration.
    if (what == 211032 && infoCode == 10022009) {
      Logger.i("TelnoToHelper", "onInfo: PICO KICKOUT")
      //pico端自己断开链接
    }
    // For this what value the infoCode is stored as TelnoToHelper.port.
    if (what == 300110) {
      port = infoCode
    }
  }

  override fun onInvite(ip: String, port: Int): Boolean {
    Logger.i("TelnoToHelper", "IMirrorListener onInvite: ip=$ip, port=$port, status: $state")
    return if (state != CastState.READY_TO_CAST) {
      // Inside apply, the unqualified port and ip resolve to the invite's parameters. portMirror
      // therefore gets the invite's port, while the ServiceInfo's own port is set to -1.
      chooseDevice = ServiceInfo().apply {
        this.port = -1
        this.portMirror = port
        this.ip = ip
        this.protocols = "ByteLink"
      }
      MirrorInfo().apply {
        setServerMode(1)
        enableOpenglES(true)
        setVirtualDisplayFlag(1 shl 1)
        setVirtualDisplayName(deviceName2)
        chooseDevice.fps = TIMEOUT_SECONDS
        setServiceInfo(chooseDevice)
        setAudioSource(3)
        setAutoBitrate(false)
        setBitRateLevel(4)
        setFps(TIMEOUT_SECONDS)
        setVideoSrc(0)
        setCameraId(0)
        setVirtualDisplayWidth(0)
        setVirtualDisplayHeight(0)
        enableEncodeSizeToScreen(true)
      }.also { byteCastSource.mirrorController.setMirrorInfo(it) }

      // setMirrorInfo has already run in the also block, so the controller holds the configuration
      // before startMirror. Returning true accepts the invite.
      byteCastSource.mirrorController.startMirror("ByteLink")
      true
    } else {
      Logger.e("TelnoToHelper", "not in wait status!")
      false
    }
  }

  override fun onMirrorModeChange(what: Int) {
    Logger.i("TelnoToHelper", "IMirrorListener onMirrorModeChange: what:$what")
  }

  override fun onStart(id: Int) {
    Logger.i("TelnoToHelper", "IMirrorListener onStart: id:$id")
    // Once CASTING is set, RegisterDeviceResultHandler stops moving the state back to
    // WAIT_FOR_CAST on later successful registrations.
    state = CastState.CASTING
    // The setupRunning guard makes repeated onStart calls post connectTimerRunnable only once;
    // nothing in this listener clears it.
    if (!setupRunning) {
      setupRunning = true
      mainHandler.post(connectTimerRunnable)
    }

    // Pending registerRunnable posts are dropped from the main handler, so no registration fires
    // while casting.
    mainHandler.removeCallbacks(registerRunnable)
    onCastingStarted()
    val applicationContext = CopyUtils.applicationContext
    if (applicationContext != null) {
      Logger.i("TelnoToHelper", "mutePhone!")
      Logger.i(
        "TelnoToHelper",
        "isNotificationPolicyAccessGranted: ${initLazy.value.isNotificationPolicyAccessGranted}"
      )
      try {
        val audioManager =
          applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The current music volume is saved so onStop can restore it. If this call throws,
        // savedVolume keeps its previous value.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Index 0 silences media, and flag 1 is AudioManager.FLAG_SHOW_UI, so the system volume
        // panel is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 1)
      } catch (e: Exception) {
        Logger.e("TelnoToHelper", "", e)
      }
    } else {
      Logger.e("TelnoToHelper", "getApplicationContext is null in mutePhone")
    }
    val activity : Iterable<Activity> = ActivityUtils.getActivityList()
    Logger.d("TelnoToHelper", "activityStack size:${(activity as LinkedList<*>).size}")
    // Every activity in the list is checked, so each TelnoToActivity instance has its task moved
    // to the back, even if it is not the task root.
    for (ac in activity){
      if(ac is TelnoToActivity){
        Logger.i("TelnoToHelper", "TelnoToActivity moveTaskToBack")
        ac.moveTaskToBack(true)
      }
    }

  }

  /**
   * Every mirror authorization request is approved.
   */
  override fun onStartMirrorAuthorization(): Boolean {
    Logger.i("TelnoToHelper", "onStartMirrorAuthorization")
    return true
  }

  override fun onStatistics(serviceInfo: Statistics) {
    Logger.v("TelnoToHelper", "IMirrorListener onStatistics: stat:$serviceInfo")
  }

  override fun onStop(id: Int) {
    Logger.i("TelnoToHelper", "IMirrorListener onStop: id:$id")
    // The notification is cancelled only when an id was stored.
    notificationId?.let{
      NotifyUtil.cancelNotification(it)
    }
    val applicationContext = CopyUtils.applicationContext
    if (applicationContext != null) {
      Logger.i("TelnoToHelper", "unMutePhone!")
      Logger.i(
        "TelnoToHelper",
        "isNotificationPolicyAccessGranted: ${initLazy.value.isNotificationPolicyAccessGranted}"
      )
      try {
        val audioManager =
          applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Restores the volume saved in onStart. If none was saved, the current savedVolume is
        // applied.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 1)
      } catch (e: Exception) {
        Logger.e("TelnoToHelper", "", e)
      }
    } else {
      Logger.e("TelnoToHelper", "getApplicationContext is null in unMutePhone")
    }
  }
}
