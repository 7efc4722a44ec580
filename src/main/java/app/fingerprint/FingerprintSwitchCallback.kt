/*
 * Lets a listener learn whether fingerprint setup was skipped.
 */
package app.fingerprint

import app.pay.Marker

interface FingerprintSwitchCallback : Marker {

    fun onSkipFingerprint(skipped: Boolean)
}
