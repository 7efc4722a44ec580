package com.quasavex.mrc.business.utils

import app.helper.util.common.FeatureFlags

/**
 * Whether this phone app and the headset's MRC client can work together, from the headset's
 * handshake (command 702): [headsetVersion] is the client's version, [minPhoneVersion] the lowest
 * phone app version it works with. 0 compatible, 2 the phone app is too old, 1 the headset client
 * is too old (it names no version).
 */
object CompatChecker {

    @JvmStatic
    fun check(headsetVersion: String?, minPhoneVersion: String?): Int = when {
        !minPhoneVersion.isNullOrBlank() && compare(FeatureFlags.getVersionName(), minPhoneVersion) < 0 -> 2
        headsetVersion.isNullOrBlank() -> 1
        else -> 0
    }

    /** Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0. */
    private fun compare(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val diff = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }
}
