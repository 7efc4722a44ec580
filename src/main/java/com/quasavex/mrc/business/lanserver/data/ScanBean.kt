package com.quasavex.mrc.business.lanserver.data

/** The headset's answer to a LAN scan: its serial number. */
data class ScanBean(var sn: String? = null)
