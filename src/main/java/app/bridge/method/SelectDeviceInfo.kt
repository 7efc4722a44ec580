/*
 * Bridge handler "activity.selectDeviceInfo" that gathers app, user, network and device
 * identifiers into one ordered map and returns it. Values come from AppInfo, the user session,
 * AppLog, the network utilities, Build and the store service, filled in a fixed order. If a
 * JSONException interrupts the sequence, the entries added so far are still sent, because
 * onSuccess runs after the catch.
 */
package app.bridge.method

import android.os.Build
import com.bytedance.applog.AppLog
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.store.IPicoStoreService
import app.network.NetworkTypeUtils
import app.network.util.NetworkUtils2
import app.alog.report.CommonUtils2 as CommonUtils
import app.core2.UserSession
import org.json.JSONException

class SelectDeviceInfo : XCoreBridgeMethod() {
    override val name: String get() = "activity.selectDeviceInfo"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // LinkedHashMap keeps insertion order, so the keys reach the caller in the order they are
        // filled below.
        val map: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        try {
            val aid = AppInfo.getInstatnce().aid
            map["aid"] = aid
            // uid holds the open id only for a logged-in user and is an empty string otherwise.
            val openId =
                if (!UserSession.getInstance().isLoggedIn) {
                    ""
                } else {
                    UserSession.getOpenId()
                }
            map["uid"] = openId
            val did = AppLog.getDid()
            map["did"] = did
            // The raw network type is converted to a readable name before it is stored under
            // netType.
            val netWorkType = NetworkTypeUtils.toNetworkName(NetworkUtils2.getNetworkType())
            map["netType"] = netWorkType
            val versionName = AppInfo.getInstatnce().versionName
            map["appVersion"] = versionName
            val osVersion = Build.VERSION.RELEASE
            map["osVersion"] = osVersion
            val deviceModule = Build.MODEL
            map["deviceModel"] = deviceModule
            // serialNumber comes from the store service's device name for the store tab, not from
            // Build.
            val serialNumber = ServiceManager.getService(IPicoStoreService::class.java)
                .getDeviceNameForStoreTab()
            map["serialNumber"] = serialNumber
            CommonUtils.getBoeHostOrEmpty()
            map["app_id"] = "YOUR_APP_ID"
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        onSuccess(callback, map)
    }
}
