/*
 * Drives the start/stop button of the cast page by acting on the current state from TelnoToHelper.
 * From START or ALL_GRANTED it reports the click with the notification and accessibility states,
 * then starts device registration through DebugConfig with callbacks bound to the fragment. From
 * WAIT_FOR_CAST it reports the cancel with how long the user waited. It then sends a signed
 * unregister request to the selected headset when that device is reachable, and disconnects. From
 * CASTING it asks for confirmation before disconnecting, and a null state is only logged.
 */
package mirror.casting.listener

import android.os.SystemClock
import android.view.View
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.base.utils.TTNetUtils
import com.quasavex.assistantphone.connect.features.telnoto.fragment.TelnoToFragment
import app.bridge.tracking.EventReporter
import app.download.task.DnsUnregisterCallback
import app.download.task.OkHttpUnregisterCallback
import app.download.task.DebugConfig
import app.http.client.DownloadClient
import app.http.client.task.RequestCallback as BaseCallbackAdapter
import app.hmd.HmdConstants
import app.network.error.ApiException
import app.alog.report.CommonUtils2
import app.media.util.PermissionUtils
import app.phone.gallery.cache.DeviceCacheHelper as UploadGalleryHelper
import app.utils.buildPostRequest
import mirror.casting.helper.TelnoToHelper
import mirror.casting.helper.TelnoToState
import mirror.casting.tracking.CastTracking
import telnoto.permission.PermissionType

class TelnoToStartClickListener(private val fragment: TelnoToFragment) : View.OnClickListener {



    override fun onClick(v: View) {
        val notificationPermission = PermissionType.NOTIFICATION

        when (TelnoToHelper.getState()) {
            // A null state means the shared cast data is missing; the click is logged and has no
            // other effect.
            null -> {
                Logger.e("TelnoToFragment", "sharedData is null")
            }
            TelnoToState.START,
            TelnoToState.ALL_GRANTED,
            -> {
                // This value reflects only the notification permission, as "on" or "off".
                val isAllPermissionGranted =
                    if (PermissionUtils.helper.hasAllPermissions(notificationPermission.getRawPermission())) "on" else "off"
                val isAccessibilityGranted =
                    if (TelnoToHelper.isAccessibilityServiceEnabled2()) "on" else "off"



                EventReporter.report(
                    "click_start_mirror_screen",
                    mapOf(
                        "system_notification_permission" to isAllPermissionGranted,
                        "ancillary_service_permission" to isAccessibilityGranted
                    )
                )
                // The fragment is handed to both callbacks, which are the only link here between
                // registration and the page.
                DebugConfig.startRegister(
                    CastSuccessCallback(fragment),
                    CastFailureCallback(fragment)
                )

            }

            TelnoToState.WAIT_FOR_CAST -> {

                val isAllPermissionGranted =
                    if (PermissionUtils.helper.hasAllPermissions(notificationPermission.getRawPermission())) "on" else "off"
                val isAccessibilityGranted =
                    if (TelnoToHelper.isAccessibilityServiceEnabled2()) "on" else "off"
                // stay_time subtracts CastTracking.startTime from SystemClock.uptimeMillis(), so a
                // start of 10000 and a click at 25000 report 15000.
                EventReporter.report(
                    "cancel_phone_wait_connect",
                    mapOf(
                        "system_notification_permission" to isAllPermissionGranted,
                        "ancillary_service_permission" to isAccessibilityGranted,
                        "stay_time" to (SystemClock.uptimeMillis() - CastTracking.startTime)
                    )
                )

                // Both callbacks only log, so the unregister result does not change what happens
                // next; disconnect below runs right after the request is sent.
                val success: (Boolean, String) -> Unit = { _, it ->
                    Logger.i("TelnoToHelper", "unregister device success: it: $it")
                }
                val failure: (ApiException) -> Unit = { error ->
                    Logger.e("TelnoToHelper", "unregister device failed: " + (error as? Throwable))
                }
                // Unregister this phone from the headset's cast task before disconnecting
                val targetDevice = UploadGalleryHelper.getSelectedDevice()
                // The request is sent only when all three conditions hold: a selected device, one
                // online for DNS, and a port other than -1. If any fails, the method only logs and
                // goes straight to disconnect.
                if (targetDevice != null && targetDevice.onlineForDNS() && TelnoToHelper.port != -1) {
                    val taskID = TelnoToHelper.taskId
                    val deviceID = ServiceManager.getService(IBdtrackerService::class.java).deviceId
                    Logger.i("TelnoToHelper", "start unRegisterDevice, taskId: $taskID")
                    val signSecret = CommonUtils2.getAssistantSecret2()
                    // The host is set to the device's address before HmdConstants.baseUrl is read
                    // below for the non-LAN URL.
                    HmdConstants.setHmdHost(targetDevice.ip, false)
                    val requestParams = mutableMapOf<String, String>()
                    val forSign = mutableMapOf<String, String>()
                    val timeStamp = System.currentTimeMillis()
                    // forSign holds the three signed fields t, task_id and did; the signature is
                    // computed over them and sent as token beside the same three fields in
                    // requestParams.
                    forSign["t"] = "$timeStamp"
                    forSign["task_id"] = taskID
                    forSign["did"] = deviceID
                    val notContainEmpty = requestParams.values.none {
                        it.isEmpty()
                    }
                    if (notContainEmpty) {
                        requestParams["t"] = "$timeStamp"
                        requestParams["task_id"] = taskID
                        requestParams["did"] = deviceID
                        val calculatedSign = CommonUtils2.signPostRequest(forSign, "", signSecret)
                        requestParams["token"] = calculatedSign
                        // With LAN enabled the request goes to the LAN host through TTNetUtils;
                        // otherwise it is posted to baseUrl through DownloadClient, which also
                        // receives the signing fields and key.
                        if (DebugConfig.isLanEnabled()) {
                            TTNetUtils.postForLAN(
                                false, DebugConfig.getLanHost(), "/unregister_Device",
                                null, null, requestParams
                            ).enqueue(DnsUnregisterCallback(success, failure))
                        } else {
                            // If baseUrl is null, the URL falls back to an empty string instead of
                            // throwing.
                            val url = if (HmdConstants.baseUrl != null) "${HmdConstants.baseUrl}/unregister_Device" else ""
                            DownloadClient.postWithRetry(
                                buildPostRequest(url, requestParams),
                                BaseCallbackAdapter(OkHttpUnregisterCallback(success, failure)),
                                0, forSign, signSecret
                            )
                        }
                    }

                } else {
                    Logger.e("TelnoToHelper", "registerDevice check failed: targetDevice is null: ${targetDevice == null},isOnline: ${targetDevice?.onlineForDNS() ?: false}  port: ${TelnoToHelper.port}")
                }
                Logger.i("TelnoToFragment","disconnectByPhone WAIT_FOR_CAST onclick")
                // Disconnect runs whether or not an unregister request was sent.
                TelnoToHelper.disconnect()
            }
            TelnoToState.CASTING -> {
                // Stopping an active cast first asks for confirmation; confirming disconnects.
                DialogHelper.showSimpleConfirmDialog(
                    act = fragment.requireActivity(),
                    title = fragment.getString(R.string.paio_mirror_cast_connected_stop_altert_title),
                    subtitle = fragment.getString(R.string.paio_mirror_cast_connected_stop_altert_desc),
                    negativeBtnText = fragment.getString(R.string.paio_mirror_cast_connected_stop_altert_cancel),
                    positiveBtnText = fragment.getString(R.string.paio_mirror_cast_connected_stop_altert_ok),
                    onConfirm = {
                        Logger.i("TelnoToFragment", "disconnectByPhone CASTING onclick")
                        TelnoToHelper.disconnect()
                    }
                )
            }
            else ->{}
        }
    }
}
