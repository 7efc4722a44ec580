/*
 * Drives the withdraw page's main screen. It fills the card row, balance tips, notice and confirm
 * button from the shared BalanceCache and reacts to amount input. The init block looks up every
 * view once and wires the method row and confirm button to RefreshClickListener and
 * ConfirmClickListener, which reach back into this view's public fields. onBind fills the screen
 * and ends by calling setKeyboardEnabled(false), which sets the confirm button's label and enabled
 * state from the card and the parsed amount. The arrow and refreshLoading pair is switched by
 * onBind, onInputCleared, refreshKeyboard and the refresh listener.
 */
package app.cashier.withdraw

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.balance.banner.BalanceMainBasePage
import app.balance.banner.BalanceMainBasePage.BalanceMainCallback
import galtanor.balance.model.BalanceCache
import d.a.a.b.image.ImageLoader
import app.promotion.banner.AmountFormatter
import app.promotion.banner.BannerImageCallback
import app.util.text.TextHelper
import app.util.CJPayViewUtils
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorAmountEditText
import com.quasavex.assistantphone.R

class WithdrawBalanceView(extraContentView: View, view: View, clickCallback: BalanceMainCallback) :
    BalanceMainBasePage(extraContentView, view, clickCallback) {
    val accountDivider: View
    val amountEditText: GaltaNorAmountEditText
    val amountHint: TextView
    val amountInputLayout: RelativeLayout
    val arrow: ImageView
    val confirmButton: GaltaNorCustomButton
    val icon: ImageView
    val iconUnableMask: ImageView
    val limitTips: TextView
    val loadingBar: ProgressBar
    val methodLayout: RelativeLayout
    /**
     * Wraps the top notification view; onBind passes it the notice info together with
     * accountDivider.
     */
    val notification: WithdrawNotificationHolder
    /**
     * Spinner shown in place of arrow; every shown toggle sets this and arrow together, so only
     * one of them is visible.
     */
    val refreshLoading: ProgressBar
    val title: TextView

    val recordListTitle: String
        get() = context.resources.getString(R.string.cj_pay_withdraw_record_list)

    val titleText: String
        get() = context.resources.getString(R.string.cj_pay_withdraw)

    override val tradeType: String
        get() = "withdraw"

    /**
     * Shows the hint only while the input is empty. If the presenter is a WithdrawTipsHolder, the
     * tips show either an over-limit error or the current balance. amountResult is read only at
     * index 0, so it must hold at least one element.
     */
    override fun onAmountChanged(inputText: String?, amountResult: LongArray) {
        amountHint.visibility = if (TextUtils.isEmpty(inputText)) View.VISIBLE else View.GONE
        val tipsHolder = presenter as? WithdrawTipsHolder
        if (tipsHolder != null) {
            // -1 and -2 mark an amount over the limit
            if (amountResult[0] == -1L || amountResult[0] == -2L) {
                val errTips = TextHelper.getResourceString(
                    context,
                    "context",
                    R.string.cj_pay_withdraw_exceeding_limit
                )
                // The red colour lookup needs a non-null context. Without one the error text is
                // skipped, but the right text is still recoloured and shown and the left text is
                // hidden.
                if (tipsHolder.context != null) {
                    tipsHolder.tips.text = errTips
                    tipsHolder.tips.setTextColor(
                        ContextCompat.getColor(
                            tipsHolder.context!!,
                            R.color.cj_pay_color_red_fe3824
                        )
                    )
                }
                tipsHolder.rightText.setTextColor(
                    CJPayViewUtils.getThemeColor(
                        tipsHolder.context,
                        R.attr.cj_pay_page_all_withdraw_color
                    )
                )
                tipsHolder.leftText.visibility = View.GONE
                tipsHolder.rightText.visibility = View.VISIBLE
            } else {
                // Any other result shows the cached balance, formatted; a missing response or
                // user_info shows as 0.
                tipsHolder.showTips(
                    context.resources.getString(
                        R.string.cj_pay_withdraw_current_balance,
                        AmountFormatter.formatAmount(
                            BalanceCache.cashDeskResponse?.user_info?.balance_amount ?: 0L
                        )
                    )
                )
            }
        }
    }

    /**
     * Fills the card row, arrival-time tip, notice and balance tips from BalanceCache, then
     * reports the card name to the callback. A missing or unavailable card turns the row into an
     * add-new-card prompt and reports an empty name.
     */
    override fun onBind() {
        arrow.visibility = View.VISIBLE
        refreshLoading.visibility = View.GONE
        var cardName = ""
        if (BalanceCache.bankCardInfo != null && BalanceCache.bankCardInfo!!.isCardAvailable) {
            val cardInfo = BalanceCache.bankCardInfo
            if (cardInfo != null) {
                var cardType = ""
                // only the last four digits of the masked card number are shown
                if (!cardInfo.card_no_mask.isBlank() &&
                    cardInfo.card_no_mask.length > 3
                ) {
                    // The length check keeps substring in range: a mask of four or more characters
                    // yields its last four, e.g. "****1234" becomes "(1234)".
                    cardType = TextHelper.newBuilderWithString("(")
                        .append(cardInfo.card_no_mask.substring(cardInfo.card_no_mask.length - 4))
                        .append(")").toString()
                }
                // Bank name, card type name and the bracketed suffix are joined with no
                // separators; the suffix is empty for blank or short masks.
                cardName = StringBuilder().append(cardInfo.bank_name).append(cardInfo.card_type_name).append(cardType)
                    .toString()
            }
            title.text = cardName
            // The cache is read again here; inside this branch the card was already found
            // available, so this resolves to the regular text colour unless the cache changed.
            title.setTextColor(
                CJPayViewUtils.getThemeColor(
                    context,
                    if (BalanceCache.bankCardInfo?.isCardAvailable == true) R.attr.cj_pay_page_text_color else R.attr.cj_pay_page_text_sub_disable_color
                )
            )
            val tempCard = BalanceCache.bankCardInfo
            // Loading the icon needs a non-blank icon_url; otherwise both icon views are hidden.
            val validUrl = if (tempCard != null && tempCard.icon_url.isNotBlank()) tempCard else null
            if (validUrl != null) {
                val iconUrl = validUrl.icon_url
                val iconImage = icon
                val iconMaskImage = iconUnableMask
                val enabled = validUrl.isCardAvailable
                val validIconUrl = if (iconUrl != null && iconUrl.isNotBlank()) iconUrl else null
                if (validIconUrl != null) {
                    // Both image views are tagged with the URL before the load starts;
                    // BannerImageCallback gets the same URL, both views and the availability flag.
                    iconImage.tag = validIconUrl
                    iconMaskImage.tag = validIconUrl
                    ImageLoader.instance.loadBitmap(
                        validIconUrl,
                        BannerImageCallback(validIconUrl, iconImage, iconMaskImage, enabled)
                    )
                }
            } else {
                icon.visibility = View.GONE
                iconUnableMask.visibility = View.GONE
            }
        } else {
            title.text = context.resources.getString(R.string.cj_pay_withdraw_add_new_card)
            title.setTextColor(ContextCompat.getColor(context, R.color.cj_pay_color_gray_8a8b91))
            icon.visibility = View.GONE
            iconUnableMask.visibility = View.GONE
            cardName = ""
        }
        val user = BalanceCache.cashDeskResponse
        if (user != null) {
            // A missing show config gives empty text, while a missing response leaves the previous
            // text untouched.
            limitTips.text = user.cashdesk_show_conf?.withdraw_arrival_time ?: ""
        }
        val response = BalanceCache.cashDeskResponse
        val tipBox = response?.cashdesk_show_conf?.notice_info
        // The notice is shown only when the response carries notice_info; otherwise the holder is
        // left as it was.
        if (tipBox != null) {
            val holder = notification
            val divider = accountDivider
            holder.showData(tipBox, divider)
        }
        // The callback receives an empty string when there is no usable card.
        callback.updateCardText(cardName)
        val userCache = BalanceCache.cashDeskResponse
        if (userCache != null) {
            val tipsHolder = presenter as? WithdrawTipsHolder
            if (tipsHolder != null) {
                tipsHolder.showTips(
                    context.resources.getString(
                        R.string.cj_pay_withdraw_current_balance,
                        AmountFormatter.formatAmount(userCache.user_info.balance_amount)
                    )
                )
                // With a zero balance both side texts are hidden after showTips has run.
                if (userCache.user_info.balance_amount == 0L) {
                    tipsHolder.leftText.visibility = View.GONE
                    tipsHolder.rightText.visibility = View.GONE
                }
            }
        }
        // Leaves the idle state in place, so the button label and enabled state are computed from
        // the card and the current input.
        setKeyboardEnabled(false)
    }

    override fun onInputCleared() {
        arrow.visibility = View.VISIBLE
        refreshLoading.visibility = View.GONE
    }

    override fun refreshKeyboard() {
        arrow.visibility = View.GONE
        refreshLoading.visibility = View.VISIBLE
    }

    /**
     * true blanks the button label, shows loadingBar and leaves the button enabled. false hides
     * loadingBar and chooses the label from the card, enabling the button by amount only when a
     * card is available.
     */
    override fun setKeyboardEnabled(enabled: Boolean) {
        var enable = true
        if (enabled) {
            confirmButton.text = ""
        } else {
            val bankInfo = BalanceCache.bankCardInfo
            if (bankInfo != null && bankInfo.isCardAvailable) {
                confirmButton.text = context.resources.getString(R.string.cj_pay_withdraw_v)
                val inputText = getInputText()
                // Without a cached balance, Long.MAX_VALUE is passed as the limit.
                val balance =
                    BalanceCache.cashDeskResponse?.user_info?.balance_amount ?: java.lang.Long.MAX_VALUE
                val parsedAmount = AmountFormatter.parseAmountLimited(inputText, balance)
                // The button is enabled only when index 0 is not -1 or -2 and index 1 is positive.
                // For example, [-1, 500] and [0, 0] both disable it.
                enable = if (parsedAmount[0] == -1L || parsedAmount[0] == -2L || parsedAmount[1] <= 0L) {
                    false
                } else {
                    true
                }
            } else {
                // With no available card, the button asks the user to add a debit card and stays
                // enabled.
                confirmButton.text = context.resources.getString(R.string.cj_pay_withdraw_add_debit_card)
            }
        }
        confirmButton.isEnabled = enable
        loadingBar.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Every view field is assigned here before the listeners are attached, because the listeners
     * read those fields when tapped.
     */
    init {
        methodLayout = view.findViewById(R.id.cj_pay_balance_main_method_layout)
        icon = view.findViewById(R.id.cj_pay_balance_main_method_icon)
        iconUnableMask = view.findViewById(R.id.cj_pay_balance_main_method_icon_unable_mask)
        title = view.findViewById(R.id.cj_pay_balance_main_method_title)
        arrow = view.findViewById(R.id.cj_pay_balance_main_method_arrow)
        refreshLoading = view.findViewById(R.id.cj_pay_balance_main_method_refresh_loading)
        amountInputLayout = view.findViewById(R.id.cj_pay_balance_main_amount_input_layout)
        confirmButton = view.findViewById(R.id.cj_pay_balance_main_confirm)
        loadingBar = view.findViewById(R.id.cj_pay_balance_main_loading)
        accountDivider = view.findViewById(R.id.cj_pay_balance_main_account_divider)
        limitTips = view.findViewById(R.id.cj_pay_balance_main_limit_tips)
        amountHint = view.findViewById(R.id.cj_pay_withdraw_amount_hint)
        notification = WithdrawNotificationHolder(view.findViewById(R.id.cj_pay_withdraw_top_notification))
        amountEditText = view.findViewById(R.id.et_input)
        // Both listeners hold this view, so they act on its current fields and callback at tap
        // time.
        CJPayViewUtils.setSafeClickListener(methodLayout, RefreshClickListener(this))
        CJPayViewUtils.setSafeClickListener(confirmButton, ConfirmClickListener(this))
    }
}
