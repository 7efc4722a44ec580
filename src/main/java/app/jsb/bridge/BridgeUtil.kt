/*
 * Turns native device, storage, dialog, toast and logging services into AuthResult values or
 * result maps for the JavaScript bridge, and pushes device and command events back to web pages.
 * Most methods get a platform service from ServiceManager, call it, and wrap what comes back as
 * AuthSuccess or AuthError. Synchronous methods return the result directly. Methods that wait for
 * the user or for a service get an onResult callback instead. The object's init block registers
 * listeners once. From then on, device changes and command traffic are sent to EventCenter as
 * events, without any call from the page.
 */
package app.jsb.bridge

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.bridge.callback.Result2
import app.connect.device.DeviceManager
import app.debug.callbacks.AlertActionListener
import app.debug.callbacks.AlertConfirmListener
import app.debug.callbacks.AlogFlushObserver
import app.debug.callbacks.PhotoSaveCallback
import app.debug.callbacks.PopupDismissListener
import app.jsb.bridge.AuthResult.AuthError
import app.jsb.bridge.AuthResult.AuthSuccess
import app.media.util.PermissionUtils
import app.core2.UserSession
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.ApmAgent
import com.bytedance.ies.xbridge.event.Event
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl
import com.bytedance.mpaas.activity.ActivityStack
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.hmd.IHmdManageService
import com.bytedance.quasavex.apilayer.hmd.OnDeviceChangeListener
import com.bytedance.quasavex.apilayer.hmd.VRDevice
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.quasavex.apilayer.stargate.IStargateService
import com.bytedance.quasavex.apilayer.stargate.OnReceiveCommandListener
import com.bytedance.quasavex.apilayer.stargate.bean.StargateCommandData
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.icons.Icons
import com.bytedance.quasavex.design.view.Loading
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData
import com.quasavex.app.fundation.services.IPicoStorageService
import com.quasavex.assistant.ui.widget.DialogAlertPopup
import com.ss.android.agilelogger.ALog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * A Kotlin object, so there is one instance and init runs the first time any member is used. No
 * event is sent before that first use.
 */
object BridgeUtil {
    private const val TAG = "JSB"

    /**
     * The listeners added here are never removed in this object, so they live as long as the
     * process.
     */
    init {
        val hmdService = ServiceManager.getService(IHmdManageService::class.java)
        hmdService.addOnDeviceChangeListener(object : OnDeviceChangeListener {
            override fun onDeviceChange(device: VRDevice?) {
                // A null device, for example when no device is selected, sends no event instead of
                // an empty one.
                val vrDevice = device ?: return
                EventCenter.enqueueEvent(
                    Event(
                        "selected_vr_device_change",
                        System.currentTimeMillis(),
                        DefaultXReadableMapImpl(vrDevice.toDeviceMap().toJsonObject())
                    )
                )
            }
        })

        // Requests and responses are reported the same way under one event name. Pages can tell
        // them apart only by the fields inside the command data.
        ServiceManager.getService(IStargateService::class.java)
            .addOnReceiveCommandListener(object : OnReceiveCommandListener {
                override fun onReceiveRequest(commandData: StargateCommandData) {
                    reportStargateEvent(commandData);
                }

                override fun onReceiveResponse(commandData: StargateCommandData) {
                    reportStargateEvent(commandData);
                }
            });
    }

    /**
     * With no selected device the call still succeeds, with an empty map. The caller has to check
     * for missing keys rather than for an error.
     */
    fun getSelectedDevice2(): AuthResult {
        val svc = ServiceManager.getService(IHmdManageService::class.java)
        val device = svc.getSelectedDevice()
        return AuthSuccess(device?.toDeviceMap() ?: emptyMap())
    }

    /**
     * Any command field that is null is dropped from the event by toJsonObject, so the page may
     * get fewer than five keys.
     */
    fun reportStargateEvent(commandData: StargateCommandData) {
        EventCenter.enqueueEvent(
            Event(
                "pico_stargate_event",
                System.currentTimeMillis(),
                DefaultXReadableMapImpl(
                    mutableMapOf(
                        "code" to commandData.code,
                        "scene" to commandData.scene,
                        "payload" to commandData.payload,
                        "extra" to commandData.extra,
                        "id" to commandData.id,
                    ).toJsonObject()
                )
            )
        )
    }

    /**
     * Each known device becomes one JSON object with model, image URL and serial number, in the
     * order the manager lists them. With no devices the result is an empty "list" array, not an
     * error.
     */
    fun getDeviceList(): AuthResult {
        val deviceListJSONArray = JSONArray()
        DeviceManager.DeviceManagerHolder.instance.devices.forEach {
            // getJson logs a JSONException and keeps the fields put so far, so one bad value
            // cannot stop the loop over the devices.
            val testJson = getJson(
                mapOf(
                    "deviceModel" to it.productName,
                    "deviceImageUrl" to it.productUrl,
                    "serialNumber" to it.sn
                )
            )
            deviceListJSONArray.put(testJson)
        }
        return AuthSuccess(mapOf("list" to deviceListJSONArray))
    }

    fun getUploadUrl(): AuthResult {
        val userId = UserSession.getUserId()
        // The time is in seconds, so the search window is one day of seconds. For example, if
        // currentTime is 1000000, startTime is 1000000 - 86400 = 913600.
        val currentTime = System.currentTimeMillis() / 1000
        val startTime = currentTime - 1 * 24 * 60L * 60
        val endTime = currentTime
        val paramJson: String = getJson(
            mapOf(
                "type" to "uid",
                "start_time" to startTime,
                "end_time" to endTime,
                "uid" to userId,  //userId用于查询日志
                "page_no" to 1,
                "page_size" to 30,
                "merge" to 1,
            )
        ).toString()
        Logger.d("UploadJSBUtil", "getUploadUrl: $paramJson")
        paramJson.replace("\n","")
        paramJson.replace(" ","")
        var url = "https://apm.example/node/app_detail/?aid=YOUR_APP_ID&os=Android&region=cn&lang=zh#/track/logSearch/logs?"
        // Colons and commas are left as they are, and every other reserved character, such as
        // braces and quotes, is percent-encoded. The JSON is then appended to the fragment query.
        url += Uri.encode(paramJson,":,")
        Logger.d("UploadJSBUtil", "getUploadUrl,$userId start:$startTime,end:$endTime $url")
        return AuthSuccess(
            mapOf(
                "logUrl" to url,
                "logId" to System.currentTimeMillis() / 1000,
            )
        )
    }

    /**
     * Success needs all of the following: a non-null context and url, a parsed Uri, an activity
     * that can handle ACTION_VIEW, and a startActivity call that does not throw. Every other path
     * gives AuthError.
     */
    fun openExternal(context: Context?, url: String?) : AuthResult {
        Logger.d("CommonUtil", "openExternal: $url")
        var success = false
        if (context != null && url != null) {
            val uri = try {
                Uri.parse(url)
            } catch (e: NullPointerException) {
                Logger.w("CommonUtil", "openExternal: ${e.message}")
                null
            }
            if (uri != null) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = uri
                // Checking for a handler first means nothing is launched when no app can open the
                // URI. The catch block only covers the case where the handler goes away between
                // the check and the launch.
                if (intent.resolveActivity(context.packageManager) != null) {
                    try {
                        context.startActivity(Intent.createChooser(intent, ""))
                        success = true
                    } catch (e: ActivityNotFoundException) {
                        Logger.w("CommonUtil", "openExternal: ${e.message}")
                    }
                }
            }
        }
        return if (success) {
            AuthSuccess(emptyMap())
        } else {
            AuthError("")
        }
    }

    /**
     * A null context or url gives an error without calling the URI service. Otherwise the result
     * only reflects whether handleSchema reports that it handled the schema.
     */
    fun openSchema(context: Context?, url: String?): AuthResult {
        val success =
            if (context != null && url != null) ServiceManager.getService(IUriService::class.java)
                .handleSchema(context, url) else false
        return if (success) AuthSuccess(emptyMap()) else AuthError("")
    }

    /**
     * The result is always success and comes back before anything is saved. Saving happens later
     * in PhotoSaveCallback, after the storage permission request, so a failed save is never
     * reported to the page.
     */
    fun shareImage(imgUrl: String, imgBase64: String): AuthResult {
        if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(imgBase64)) {
            return AuthSuccess(emptyMap())
        }

        // With no activity on top of the stack, no permission request is made and nothing is
        // saved, yet success is still returned.
        val activity =
            ActivityStack.getTopActivity()
        activity?.let {
            PermissionUtils.requestLegacyStoragePermissions(
                it,
                PhotoSaveCallback(
                    imgBase64,
                    it.applicationContext,
                    imgUrl
                )
            )
        }

        return AuthSuccess(emptyMap())
    }

    /**
     * A null activity makes the elvis branch call onResult with an error and return before
     * saveVideo runs.
     */
    fun saveVideo2(activity: Activity?, url: String, onResult: (AuthResult) -> Unit) {
        val svc = ServiceManager.getService(IPicoStorageService::class.java)
        svc.saveVideo(activity ?: return onResult(AuthError("activity is null")), url) {
            // Only ErrorResult and PathResult produce a callback. Any other Result2 type leaves
            // onResult uncalled.
            when (it) {
                is Result2.ErrorResult -> {
                    onResult(AuthError(it.error))
                }
                is Result2.PathResult -> {
                    onResult(AuthSuccess(emptyMap()))
                }
                else -> Unit
            }
        }
    }

    fun showAlertDialog(
        activity: Activity?,
        title: String?,
        message: String?,
        confirmText: String?,
        cancelText: String?,
        onResult: (AuthResult) -> Unit
    ) {
        // Only calls with success true reach onResult, and the button or dismiss action is passed
        // back as "code". A call with false is ignored.
        val cb = fun(success: Boolean, action: Int) {
            if (success) {
                onResult(AuthSuccess(mutableMapOf("code" to action)))
            }
        }

        Logger.d(
            "CommonUtil", String.format(
                Locale.getDefault(),
                "showAlertDialog: title(%s), msg(%s), confirm(%s), cancel(%s)",
                title, message, confirmText, cancelText
            )
        )

        // With no activity, no dialog is shown and the page gets code -1 right away.
        if (activity != null) {
            val dialog = DialogAlertPopup(activity)
            // The title row is shown only for a non-empty title. The message is set even when it
            // is null.
            title?.let {
                if (!TextUtils.isEmpty(it)) {
                    dialog.titleContainer.visibility = View.VISIBLE
                    dialog.titleView.text = it
                }
            }
            dialog.messageView.text = message
            // Each button is shown only when its text is non-empty. A dialog with neither text has
            // no buttons and can only close through the dismiss listener.
            confirmText?.let {
                if (!TextUtils.isEmpty(it)) {
                    val listener = AlertActionListener(dialog, cb)
                    dialog.positiveButtonView.visibility = View.VISIBLE
                    dialog.positiveButtonView.text = it
                    dialog.positiveButtonView.setOnClickListener(listener)
                }
            }
            cancelText?.let {
                if (!TextUtils.isEmpty(it)) {
                    val listener = AlertConfirmListener(dialog, cb)
                    dialog.negativeButtonView.visibility = View.VISIBLE
                    dialog.negativeButtonView.text = it
                    dialog.negativeButtonView.setOnClickListener(listener)
                }
            }
            // The dismiss path shares cb with both buttons, so whether the page gets a second
            // result after a button press depends on PopupDismissListener.
            val listener = PopupDismissListener(cb)
            dialog.d_4.p = listener
            dialog.show()
        } else {
            cb(true, -1)
        }
    }

    /**
     * A cache miss still succeeds, with an empty map. A hit is wrapped under "command". Fields
     * that are null are left out, because org.json's put removes the key when the value is null.
     */
    fun stargateFetchCache2(uuid: String?): AuthResult {
        val svc = ServiceManager.getService(IStargateService::class.java)
        val data = svc.fetchCache(uuid)
        Logger.d(TAG, "stargateFetchCache() called with: uuid = $uuid got $data")
        val map: Map<String, Any> = if (data == null) {
            emptyMap()
        } else {
            val json = JSONObject()
            json.put("code", data.code)
            json.put("scene", data.scene)
            json.put("payload", data.payload)
            json.put("extra", data.extra)
            json.put("id", data.id)
            mapOf("command" to json)
        }
        return AuthSuccess(map)
    }

    /**
     * The caller's JSONObject is changed: "ver" is added when it is missing, and a value the
     * caller already gave is kept.
     */
    fun stargateSendAction2(jsonObject: JSONObject, onResult: (AuthResult) -> Unit) {
        Logger.d(TAG, "stargateSendAction() called with :$jsonObject")
        try {
            if (!jsonObject.has("ver")) {
                jsonObject.put("ver", "1.2")
            }
            // Whatever code the service reports is returned as AuthSuccess. Only an exception
            // thrown while building or sending the request becomes AuthError.
            ServiceManager.getService(IStargateService::class.java).sendRequest(jsonObject.toString()) { code, message ->
                Logger.d(TAG, "stargateSendAction()  result is  code = $code, message = $message")
                onResult(AuthSuccess(mapOf("code" to code, "msg" to message)))
            }
        } catch (e: Throwable) {
            onResult(AuthError(e.toString()))
        }
    }

    /**
     * isOnline is sent as 1 or 0 instead of a boolean, which is the form both the device-change
     * event and getSelectedDevice2 return.
     */
    fun VRDevice.toDeviceMap(): Map<String, Any> {
        return mapOf(
            "did" to did,
            "sn" to sn,
            "battery" to battery,
            "isOnline" to if (isOnline) 1 else 0,
            "productName" to productName,
        )
    }

    /**
     * The upload window is [timestamp - 86400, timestamp] in the caller's units. For example, a
     * timestamp of 200000 gives a start of 113600. The upload runs on its own with
     * AlogFlushObserver, and the result is success even when the configuration is missing and
     * nothing is uploaded.
     */
    fun uploadAlogInternal(timestamp: Long) : AuthResult {
        val interval = 24 * 60 * 60L
        Logger.d(
            "UploadJSBUtil",
            "uploadAlogInternal.start: " + (timestamp - interval) + ",end:" + timestamp
        )
        val config = ALog.sConfig
        if (config == null || TextUtils.isEmpty(config.logDirPath)) {
            Logger.w(
                "UploadJSBUtil",
                "[uploadAlogInternal] Error : " +
                        if (ALog.sConfig == null) {
                            "ALog.sConfig is null"
                        } else {
                            "Alog logDirPath is empty!"
                        }
            )
        } else {
            ApmAgent.activeUploadAlog(
                ALog.sConfig.logDirPath,
                timestamp - interval,
                timestamp,
                "",
                AlogFlushObserver.instance
            )
        }
        return AuthSuccess(emptyMap())
    }

    /**
     * Needs a FragmentActivity, because the sheet is shown through its supportFragmentManager. A
     * tapped button reports its index. A dismiss with no tap reports -1, so each sheet gives at
     * most one result.
     */
    fun showBottomSheet(
        activity: Activity?,
        title: String?,
        message: String?,
        buttons: List<DialogButtonData>,
        onResult: (AuthResult) -> Unit,
    ) {
        if (activity == null || activity !is FragmentActivity) {
            onResult(AuthError("activity isn't a FragmentActivity"))
            return
        }

        try {
            // shared by both callbacks so that only one of them reports the result
            var resultSent = false
            BaseDialog.showBottomSheet(
                activity.supportFragmentManager,
                title ?: "",
                message ?: "",
                buttons,
                { index, _ ->
                    resultSent = true
                    onResult(AuthSuccess(mapOf("index" to index)))
                },
                {
                    if (!resultSent) {
                        onResult(AuthSuccess(mapOf("index" to -1)))
                    }
                }
            )
        } catch (t: Throwable) {
            onResult(AuthError("Unhandled exception $t"))
        }
    }

    /**
     * Works the same way as showBottomSheet, with a null count passed as 0 to
     * BaseDialog.showDialog.
     */
    fun showDialog(
        activity: Activity?,
        title: String?,
        message: String?,
        count: Int?,
        buttons: List<DialogButtonData>,
        onResult: (AuthResult) -> Unit,
    ) {
        if (activity == null || activity !is FragmentActivity) {
            onResult(AuthError("activity isn't a FragmentActivity"))
            return
        }

        try {
            // shared by both callbacks so that only one of them reports the result
            var resultSent = false
            BaseDialog.showDialog(
                activity.supportFragmentManager,
                title ?: "",
                message ?: "",
                buttons,
                count ?: 0,
                { index, _ ->
                    resultSent = true
                    onResult(AuthSuccess(mapOf("index" to index)))
                },
                {
                    if (!resultSent) {
                        onResult(AuthSuccess(mapOf("index" to -1)))
                    }
                }
            )
        } catch (t: Throwable) {
            onResult(AuthError("Unhandled exception $t"))
        }
    }

    /**
     * A null or empty style means "default", and only "toast" passes the text along. Any other
     * style shows nothing, while hiding ignores style and text.
     */
    fun viewLoading2(show: Boolean, style: String?, text: String?) {
        Logger.d(
            TAG,
            "viewLoading() called with: show = $show, style = $style, text = $text"
        )
        if (show) {
            when ((style ?: "").ifEmpty { "default" }) {
                "default" -> {
                    GlobalUIManager.showLoading(Loading.Style.Default)
                }
                "toast" -> {
                    GlobalUIManager.showLoading(Loading.Style.Toast, text)
                }
            }
        } else {
            GlobalUIManager.hideLoading()
        }
    }

    /**
     * Unknown icon types pass 0 as startImgResId. A style other than toast or snackbar shows
     * nothing and never calls onResult.
     */
    fun viewToast2(
        text: String?,
        iconType: String?,
        style: String?,
        buttonText: String?,
        onResult: (Map<String, Any>) -> Unit,
    ) {
        Logger.d(
            TAG,
            "viewToast() called with: text = $text, iconType = $iconType, style = $style, buttonText = $buttonText, onResult = $onResult"
        )
        val icon = when (iconType) {
            "success" -> Icons.toastSuccess
            "info" -> Icons.toastInfo
            "error" -> Icons.toastError
            else -> null
        }

        when ((style ?: "").ifEmpty { "toast" }) {
            "toast" -> {
                // A plain toast has nothing to wait for, so an empty result goes out right after
                // it is shown.
                GlobalUIManager.showToast(text, startImgResId = icon ?: 0)
                onResult(emptyMap())
            }
            "snackbar" -> {
                // shared by both callbacks so that only one of them reports the result
                var actionClicked = false
                // With a button, the page gets "click" if the action is tapped, or "dismiss" if
                // the snackbar closes first, and never both.
                GlobalUIManager.showSnackbar(
                    text,
                    startImgResId = icon ?: 0,
                    buttonText = buttonText,
                    actionCallback = {
                        actionClicked = true
                        onResult(mapOf("action" to "click"))
                    },
                    dismissCallback = {
                        if (!actionClicked) {
                            onResult(mapOf("action" to "dismiss"))
                        }
                    },
                )
                // Without a button the result goes out at once, and the dismiss callback then
                // stays silent.
                if (buttonText == null || buttonText.isBlank()) {
                    actionClicked = true
                    onResult(emptyMap())
                }
            }
        }
    }

    // Event payload: entries with a null value are left out.
    private fun Map<String, Any?>.toJsonObject(): JSONObject {
        val json = JSONObject()
        // Only non-null values are passed to put. An empty map gives an empty JSONObject.
        if (isNotEmpty()) {
            for ((key, value) in this) {
                if (value != null) {
                    json.put(key, value)
                }
            }
        }
        return json
    }

    /**
     * Copies each entry into a new JSONObject. If put throws, for example on a non-finite number,
     * the loop stops and the object keeps only the entries added before that key.
     */
    private inline fun getJson(map: Map<String, Any>): JSONObject {
        val json = JSONObject()
        try {
            for (key in map.keys) {
                json.put(key, map[key])
            }
        } catch (e: JSONException) {
            Logger.w("UploadJSBUtil", "getJsonString Exception:${e.message}")
        }
        return json
    }
}
