/*
 * Contract for a view driving password or fingerprint verification.
 */
package app.promotion.banner

import app.pay.Marker

interface BannerVerifyView : Marker {
    fun getTicket(): String

    fun onVerifyResult(s: String?)

    fun startVerifyForPwd()

    fun startVerifyFingerprint()
}
