/*
 * Carries app, device, screen and network details as nullable fields and turns them into a
 * string-keyed map. The caller fills the fields and then calls convert. convert returns null if
 * any of 18 required fields is missing, or if screenOrientation is not a ScreenOrientation
 * constant name. Otherwise it copies every non-null field into a new map. provideResultList names
 * the same 23 keys that convert can write.
 */
package com.bytedance.ies.xbridge.info.model

import com.bytedance.ies.dalnelio.model.results.XBaseResultModel

class XGetAppInfoMethodResultModel : XBaseResultModel() {

    var appID: String? = null

    var installID: String? = null

    var appName: String? = null

    var appVersion: String? = null

    var channel: String? = null

    var language: String? = null

    var fullLanguage: String? = null

    var isTeenMode: Boolean? = null

    var osVersion: String? = null

    var statusBarHeight: Int? = null

    var devicePlatform: String? = null

    var deviceModel: String? = null

    var netType: String? = null

    var carrier: String? = null

    var appTheme: String? = null

    /**
     * The order here differs from the order in which convert inserts keys, but the two sets of
     * names match one for one.
     */
    override fun provideResultList(): List<String> {
        return listOf(
            "appID",
            "installID",
            "appName",
            "appVersion",
            "channel",
            "language",
            "fullLanguage",
            "isTeenMode",
            "appTheme",
            "osVersion",
            "statusBarHeight",
            "devicePlatform",
            "deviceModel",
            "netType",
            "carrier",
            "is32Bit",
            "deviceID",
            "networkType",
            "screenOrientation",
            "updateVersionCode",
            "screenWidth",
            "screenHeight",
            "safeArea"
        )
    }

    var is32Bit: Boolean? = null

    var deviceID: String? = null

    var networkType: String? = null

    //"landscape", "portrait"
    var screenOrientation: String? = null

    var updateVersionCode: String? = null

    var screenWidth: Number? = null

    var screenHeight: Number? = null

    /**
     * This field is optional. When it is set, convert writes it as a nested map with the keys
     * marginTop, marginBottom, marginLeft and marginRight.
     */
    var safeArea: DalneLioBeanXGetAppInfoSafeArea? = null

    class DalneLioBeanXGetAppInfoSafeArea(
        var marginTop: Number,
        var marginBottom: Number,
        var marginLeft: Number,
        var marginRight: Number
    )

    //enums
    enum class ScreenOrientation {
        /**
         * The lowercase names matter because valueOf in convert matches names exactly, so
         * "portrait" passes and "Portrait" makes convert return null.
         */
        landscape,
        portrait,
    }

    companion object {
        /**
         * Only language, fullLanguage, statusBarHeight, appTheme and safeArea may be null. Each of
         * them is left out of the map when absent, because the map's values are non-null Any.
         */
        @JvmStatic
        fun convert(data: XGetAppInfoMethodResultModel): Map<String, Any>? {
            //check required
            if (
                data.appID == null
                || data.installID == null
                || data.appName == null
                || data.appVersion == null
                || data.channel == null
                || data.isTeenMode == null
                || data.osVersion == null
                || data.devicePlatform == null
                || data.deviceModel == null
                || data.netType == null
                || data.carrier == null
                || data.is32Bit == null
                || data.deviceID == null
                || data.networkType == null
                || data.screenOrientation == null
                || data.updateVersionCode == null
                || data.screenWidth == null
                || data.screenHeight == null ) {
                return null
            }
            val mutableMap = mutableMapOf<String, Any>()
            //check enums
            try {
                // The !! cannot throw here, since the check above has already returned for a null
                // screenOrientation. valueOf throws IllegalArgumentException for an unknown name,
                // and the catch turns that into a null result.
                ScreenOrientation.valueOf(data.screenOrientation!!)
            } catch (e: Exception) {
                return null
            }
            // For required fields this let always runs. The same ?.let pattern only changes the
            // output for the five optional fields.
            data.screenOrientation?.let { mutableMap["screenOrientation"] = it }
            data.deviceID?.let { mutableMap["deviceID"] = it }
            data.networkType?.let { mutableMap["networkType"] = it }
            data.updateVersionCode?.let { mutableMap["updateVersionCode"] = it }
            data.screenWidth?.let { mutableMap["screenWidth"] = it }
            data.screenHeight?.let { mutableMap["screenHeight"] = it }
            data.safeArea?.let {
                // The four margins are non-null Number values, so once safeArea exists the nested
                // map always has all four keys.
                mutableMap["safeArea"] = mapOf(
                "marginTop" to it.marginTop,
                "marginBottom" to it.marginBottom,
                "marginLeft" to it.marginLeft,
                "marginRight" to it.marginRight
            ) }
            data.appID?.let { mutableMap["appID"] = it }
            data.installID?.let { mutableMap["installID"] = it }
            data.appName?.let { mutableMap["appName"] = it }
            data.appVersion?.let { mutableMap["appVersion"] = it }
            data.channel?.let { mutableMap["channel"] = it }
            data.language?.let { mutableMap["language"] = it }
            data.fullLanguage?.let { mutableMap["fullLanguage"] = it }
            data.isTeenMode?.let { mutableMap["isTeenMode"] = it }
            data.osVersion?.let { mutableMap["osVersion"] = it }
            // statusBarHeight is already an Int, so toInt() leaves the value unchanged.
            data.statusBarHeight?.let { mutableMap["statusBarHeight"] = it.toInt() }
            data.devicePlatform?.let { mutableMap["devicePlatform"] = it }
            data.deviceModel?.let { mutableMap["deviceModel"] = it }
            data.netType?.let { mutableMap["netType"] = it }
            data.carrier?.let { mutableMap["carrier"] = it }
            data.appTheme?.let { mutableMap["appTheme"] = it }
            data.is32Bit?.let { mutableMap["is32Bit"] = it }
            return mutableMap
        }
    }
}
