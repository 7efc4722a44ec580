package pay.sdk.core.base.settings.keys

import app.experiment.CacheValue

/** Pay settings read from the experiment library. */
object ConfigHelper {
    /** How the real-name authorization opens before quick binding: "0" or "1" open it ("1" with noise reduction), anything else skips it. */
    @JvmField
    val realNameSwitch = CacheValue("galtanor_real_name_switch", String::class.java, "0")
}
