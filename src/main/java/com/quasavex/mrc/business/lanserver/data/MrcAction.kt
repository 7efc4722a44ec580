package com.quasavex.mrc.business.lanserver.data

/**
 * One command of the MRC protocol between the phone and the headset, sent as JSON over the LAN
 * WebSocket: [command] says what it is; the other fields carry its arguments.
 */
data class MrcAction @JvmOverloads constructor(
    var command: Int,
    var width: Int = 0,
    var height: Int = 0,
    var type: String? = null,
    var data: String? = null,
    var progress: Float = 0f,
    var name: String? = null
)
