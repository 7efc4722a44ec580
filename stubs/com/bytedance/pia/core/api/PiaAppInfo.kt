// Stand-in for the PIA SDK's app info sent with settings requests.
package com.bytedance.pia.core.api

class PiaAppInfo(
    var appId: String = "",
    var appVersion: String = "",
    var deviceId: String = "",
    var channel: String = ""
,
    var appName: String = "",
    var deviceType: String = "",
    var settingFrequency: Long = 0L
) {
    class Builder {
        private val info = PiaAppInfo()

        fun setAppID(appId: Long) = apply { info.appId = appId.toString() }

        fun setDeviceID(deviceId: String?) = apply { info.deviceId = deviceId ?: "" }

        fun setAppName(appName: String?) = apply { info.appName = appName ?: "" }

        fun setChannel(channel: String?) = apply { info.channel = channel ?: "" }

        fun setDeviceType(deviceType: String?) = apply { info.deviceType = deviceType ?: "" }

        fun setAppVersion(appVersion: String?) = apply { info.appVersion = appVersion ?: "" }

        fun setSettingFrequency(frequency: Long) = apply { info.settingFrequency = frequency }

        fun build(): PiaAppInfo = info
    }
}
