package keepdialog

import com.quasavex.assistantphone.R
import cashdesk.sdk.model.RetainInfo

/**
 * Configuration for a keep dialog.
 */
open class KeepDialogConfig(
    var tradeNo: String = "",
    var retainInfo: RetainInfo? = null,
    var discountEnabled: Boolean = false,
    var preferPwdCheck: Boolean = false,
    var actionListener: ActionListener = NoOpActionListener()
) {
    /**
     * Gets the retain type based on the configuration:
     * 2 for discount content, 1 for message content, 0 otherwise.
     */
    open fun getRetainType(): Int {
        // A null retainInfo falls through to type 0, which means the plain two-button dialog.
        retainInfo?.let { info ->
            return when {
                info.isNewStyle() -> {
                    when {
                        // Bonus content wins over text content, but only when discounts are
                        // enabled. With discounts off, a bonus-only config yields 0.
                        discountEnabled && info.retain_msg_bonus_list.isNotEmpty() -> 2
                        info.retain_msg_text_list.isNotEmpty() -> 1
                        else -> 0
                    }
                }
                else -> {
                    when {
                        // Old-style configs test the single strings rather than the lists, and
                        // they keep the same precedence: bonus first, then text.
                        discountEnabled && info.retain_msg_bonus.isNotEmpty() -> 2
                        info.retain_msg_text.isNotEmpty() -> 1
                        else -> 0
                    }
                }
            }
        }
        return 0
    }

    /**
     * Gets whether this config has a discount.
     */
    open fun hasDiscount(): Boolean {
        return false
    }

    /**
     * Gets the resource ID for the dialog theme.
     */
    open fun getThemeResId(): Int {
        // The default theme is used by both dialog variants, and subclasses may override it.
        return R.style.CJ_Pay_Dialog_With_Layer
    }
}
