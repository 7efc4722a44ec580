// Stand-in for the bridge SDK's record of the template a Lynx view shows.
package com.bytedance.sdk.xbridge.protocol

class LynxViewResourceModel(var url: String? = null, var channel: String? = null, var bundle: String? = null)
