package app.settings.config

import galtanor.bridge.annotation.field.ModelMarker
import java.io.Serializable

/**
 * The "cjpay_title_config" entry of the settings: titles the cashier pages show instead of their
 * own; an empty title keeps the page's.
 */
class CashierTitleConfig(
    @JvmField var cashier_title: String = "",
    @JvmField var half_input_password_title: String = "",
    @JvmField var one_key_quick_cashier_title: String = "",
    @JvmField var full_verify_password_title: String = "",
    @JvmField var full_set_password_title: String = "",
    @JvmField var full_set_password_title_again: String = "",
    @JvmField var full_safe_set_password_title: String = "",
    @JvmField var full_safe_set_password_title_again: String = ""
) : ModelMarker, Serializable
