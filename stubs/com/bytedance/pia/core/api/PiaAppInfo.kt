// Stand-in for the PIA SDK's app info sent with settings requests.
package com.bytedance.pia.core.api

class PiaAppInfo(
    var appId: String = "",
    var appVersion: String = "",
    var deviceId: String = "",
    var channel: String = ""
)
