/*
 * Registered with the service, with separate callbacks for received responses and received
 * requests.
 */
package com.bytedance.quasavex.apilayer.stargate

import com.bytedance.quasavex.apilayer.stargate.bean.StargateCommandData

interface OnReceiveCommandListener {
    fun onReceiveResponse(commandData:StargateCommandData)
    fun onReceiveRequest(commandData:StargateCommandData)
}
