/*
 * Handles a tap on a bank in the all-banks list. It first logs a click event, then picks one of
 * four branches from two flags: whether the page was opened to select a card type, and whether the
 * bank supports one-key binding. Depending on that pair, it returns the bank to the caller, routes
 * to the card-number page preset to that bank, starts quick binding directly, or asks the
 * presenter's model for identity info, whose result goes to CardListCallback.
 */
package bindcard.bankselect.listeners

import android.content.Intent
import android.text.TextUtils
import com.android.ttcjpaysdk.bindcard.base.ui.activity.AllBankSelectActivity
import app.util.CJPayViewUtils
import app.router.Router
import app.experiment.ABTestManager
import pay.ui.dialog.LoadingDialogManager
import app.anim.CashierUtils
import app.pay.bindcard.AllBankSelectModel
import app.pay.bindcard.model.BankCardItem
import app.pay.callback.CardListCallback
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.RenlatixContext
import app.pay.bindcard.ui.startRenlaTixFromItem as startQuickBindFromItem
import java.util.HashMap
import kotlin.Function1
import org.json.JSONException
import org.json.JSONObject

/**
 * Implementing Function1 lets this be passed wherever a (BankCardItem) -> Unit callback is
 * expected.
 */
class BankItemClickHandler(private val activity: AllBankSelectActivity) :
    Function1<BankCardItem, Unit> {

    override fun invoke(bankCardItem: BankCardItem) {

        val logger = activity.logger
        // The event is skipped entirely when the activity has no logger.
        if (logger != null) {
            val event = "wallet_addbcard_onestep_bank_list_page_click"
            // Missing host info falls back to empty merchant and app ids.
            val params =
                CashierUtils.buildCommonParams(
                    RenlatixContext.hostInfo?.merchantId ?: "",
                    RenlatixContext.hostInfo?.appId ?: ""
                )
            CJPayViewUtils.safePut(params, "bank_name", bankCardItem.bankName)
            BindCardLogUtils.onEvent(event, params)
        }
        // Selecting a card type with one-key support: the bank is handed back under
        // quick_bind_data with RESULT_OK (-1), and the page closes.
        if (activity.fromSelectCardType && bankCardItem.is_support_one_key) {
            val obj = Intent().putExtra("quick_bind_data", bankCardItem)
            activity.setResult(-1, obj)
            activity.finish()
        } else if (activity.fromSelectCardType && !bankCardItem.is_support_one_key) {
            // Prefers the bank's own non-blank fuseVoucher, otherwise the page-wide subtitle
            // message.
            val subTitle = bankCardItem.fuseVoucher.takeIf { !it.isNullOrBlank() }
                ?: activity.subTitleVoucherMsg
            // The extras hide the card list, the bin button and the real-name prompt, focus the
            // number field, and preset this bank's icon, name and voucher.
            Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity").apply {
                extras.putString(
                    "param_bind_card_info",
                    (RenlatixContext.renlatixDepend ?: RenlatixContext.EmptyRenlatixDepend()).getBindCardInfo()
                )
                extras.putBoolean("hide_card_list", true)
                extras.putBoolean("is_show_jump_to_cardbin_btn", false)
                extras.putBoolean("force_not_show_real_name_auth", true)
                extras.putBoolean("is_focus_card_num", true)
                extras.putBoolean("is_first_bind_card_page", false)
                extras.putString("specific_bank_icon_url", bankCardItem.bankIconUrl)
                extras.putString("specific_bank_name", bankCardItem.bankName)
                extras.putString("specific_bank_card_voucher", subTitle)
                setTransition(1)
                // With no renlatixDepend set, the empty depend is used, so this flag and the bind
                // card info come from its defaults.
                if ((RenlatixContext.renlatixDepend ?: RenlatixContext.EmptyRenlatixDepend()).isIndependentBindCard()) {
                    extras.putBoolean("param_is_independent_bind_card", true)
                }
                start(activity)
            }
        } else if (!activity.fromSelectCardType && bankCardItem.is_support_one_key) {
            // With the mask present, quick binding starts at once, and hasIdNameMask is always
            // passed as true on this path.
            if (activity.hasIdNameMask()) {
                startQuickBindFromItem(
                    activity,
                    activity.hasIdNameMask(),
                    (RenlatixContext.renlatixDepend ?: RenlatixContext.EmptyRenlatixDepend()).isIndependentBindCard(),
                    null,
                    bankCardItem,
                    (RenlatixContext.renlatixDepend ?: RenlatixContext.EmptyRenlatixDepend()).getBindCardInfo()
                )
            } else {
                // Shows a text-less loading dialog before the request header is built.
                LoadingDialogManager.showTextLoading(activity, "")
                val header = HashMap<String, String>()

                try {
                    header["biz_order_type"] = "verify_identity_info"
                    // Falls back to "payment_manage" when no source has been recorded.
                    header["source"] = if (TextUtils.isEmpty(BindCardLogUtils.source)) {
                        "payment_manage"
                    } else {
                        BindCardLogUtils.source
                    }
                    // exts is added only when the activity builds a non-empty string for this
                    // bank.
                    activity.buildExtsJson(bankCardItem.bankName).takeIf { it.isNotEmpty() }
                        ?.let { header["exts"] = it }
                    JSONObject().put(
                        "galtanor_silent_authorization_test",
                        ABTestManager.silentAuthorizationTest.getValue(false)
                    )
                    // ab_version carries the experiment value as a one-key JSON string; a
                    // JSONException leaves the header with whatever was set before it.
                    header["ab_version"] = JSONObject().apply {
                        put(
                            "galtanor_silent_authorization_test",
                            ABTestManager.silentAuthorizationTest.getValue(false)
                        )
                    }.toString()
                } catch (e: JSONException) {
                }
                // Without a presenter no request is made; with one, the cast requires its model to
                // be an AllBankSelectModel, or it throws ClassCastException.
                val presenter = activity.presenter
                if (presenter != null) {
                    (presenter.model as AllBankSelectModel).fetchVerifyIdentityInfo(
                        header,
                        CardListCallback(presenter, bankCardItem)
                    )
                }
            }
        } else if (!activity.fromSelectCardType && !bankCardItem.is_support_one_key) {
            // No card-type selection and no one-key support: the bank is returned to the caller
            // the same way as in the first branch.
            val obj = Intent().putExtra("quick_bind_data", bankCardItem)
            activity.setResult(-1, obj)
            activity.finish()
        }
    }


}
