package app.settings.config

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

/**
 * The "ab_account_insurance" entry of the ab settings: whether the account insurance tip shows.
 */
class AccountInsuranceConfig(
    var show: Boolean = false
) : ModelMarker, Serializable
