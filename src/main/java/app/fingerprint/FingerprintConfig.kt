/*
 * Process-wide mutable holder for a settings key string and an optional cached integer.
 */
package app.fingerprint

object FingerprintConfig {

    var enableKey = "enable_biometrics_pay"

    var cachedValue: Int? = null
}
