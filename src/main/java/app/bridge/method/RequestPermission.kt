/*
 * Bridge handler "x.requestPermission" that checks or requests the permission named by the
 * permission parameter and answers with status permitted or denied. For pushSettings and
 * notification it only checks the current state through ContextUtils and never requests anything.
 * Other names map to Android permission arrays that PermissionUtils requests, and its callback
 * reports the outcome. Names it does not recognise map to an empty array and are reported as
 * permitted.
 */
package app.bridge.method

import android.Manifest
import android.content.Context
import app.media.util.ContextUtils
import app.media.util.PermissionUtils
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.XBridgeMethodHelper

class RequestPermission : XCoreBridgeMethod() {

    /**
     * Both outcomes are sent as a success with a status field, so a denial is never a bridge
     * failure.
     */
    fun sendPermissionStatus(isGranted: Boolean, callback: XBridgeMethod.Callback) {
        val status = if (isGranted) {
            "permitted"
        } else {
            "denied"
        }
        onSuccess(callback, mapOf("status" to status))
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val context = provideContext(Context::class.java)
        // The activity stays null when there is no Context. Only the branches that need an
        // activity fail on null, so unrecognised names still succeed.
        val activity = if (context != null) {
            XBridgeMethodHelper.getActivity(context)
        } else {
            null
        }
        val permission = params.optString("permission")
        when (permission) {
            "pushSettings", "notification" -> {
                // Reading the notification state needs an activity; without one the call fails
                // with code 0.
                if (activity == null) {
                    onFailure(callback, 0)
                    return
                }
                val isGranted = ContextUtils.isPermissionEnabled(activity)
                if (isGranted) {
                    sendPermissionStatus(true, callback)
                } else {
                    sendPermissionStatus(false, callback)
                }
                return
            }
        }
        // For example, "location" requests fine and coarse location together, and "photoAlbum"
        // uses the storage permissions that PermissionUtils supplies.
        val permissions = when (permission) {
            "calendar" -> arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
            "camera" -> arrayOf(Manifest.permission.CAMERA)
            "location" -> arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            "microphone" -> arrayOf(Manifest.permission.RECORD_AUDIO)
            "photoAlbum" -> PermissionUtils.helper.storagePermissions
            "read_calendar" -> arrayOf(Manifest.permission.READ_CALENDAR)
            "vibrate" -> arrayOf(Manifest.permission.VIBRATE)
            "write_calendar" -> arrayOf(Manifest.permission.WRITE_CALENDAR)
            else -> emptyArray()
        }
        // An empty array comes only from the else branch, so any unrecognised name is answered as
        // permitted without prompting the user.
        if (permissions.isEmpty()) {
            sendPermissionStatus(true, callback)
        } else if (activity != null) {
            // The array is spread into the vararg parameter. The callback answers permitted on
            // grant and denied on denial.
            PermissionUtils.helper.requestPermissions(
                activity,
                callback = object : PermissionUtils.PermissionCallback {
                    override fun onGranted() {
                        sendPermissionStatus(true, callback)
                    }

                    override fun onDenied() {
                        sendPermissionStatus(false, callback)
                    }
                },
                permissions = *permissions
            )
        } else {
            // A recognised permission cannot be requested without an activity, so it fails with
            // code 0.
            onFailure(callback, 0)
        }
    }

    override val name: String get() = "x.requestPermission"
}
