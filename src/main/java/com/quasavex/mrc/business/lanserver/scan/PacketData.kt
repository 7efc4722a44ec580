package com.quasavex.mrc.business.lanserver.scan

import app.lanserver.net.AesCrypto

/** A UDP packet received while scanning: sender address and the (zero-padded) receive buffer. */
class PacketData(val ip: String?, val port: Int, val bytes: ByteArray) {
    /** The decrypted text of the packet (the headset answers with the scanner's AES encoding); null for other packets. */
    val content: String?
        get() = try {
            AesCrypto.decrypt(String(bytes, AesCrypto.CHARSET).trimEnd('\u0000'))
        } catch (e: IllegalArgumentException) {
            null
        }
}
