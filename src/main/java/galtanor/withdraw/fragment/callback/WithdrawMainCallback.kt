/*
 * Implements the withdraw main page's callbacks for the withdraw fragment, reading and writing
 * shared state in BalanceCache (cash desk response, selected bank card, host source, input
 * amount). Most handlers log a tracking event through the callback center, with parameters the
 * fragment's presenter builds from the current amount input. onBackClick runs a chain: an optional
 * complete-user-info dialog that can stop the flow, then saving the amount, then fingerprint or
 * password verification when an available card exists, or card binding otherwise. onKeyboardDone
 * opens either the card list page or card binding. The loader is treated as a verify view only
 * when it actually is one.
 */
package galtanor.withdraw.fragment.callback

import android.text.TextUtils

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import com.android.ttcjpaysdk.base.service.ICJPayFrontCardListService
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.thirdparty.balancewithdraw.fragment.CJPayWithdrawMainFragment
import com.quasavex.assistantphone.R

import app.tracking.GaltaNorCallBackCenter
import app.anim.BalanceHostUtils
import d.a.a.b.v.metasec.MetaSecReporter
import app.tracking.HostInfo.GaltaNorHostInfoUtils
import galtanor.balance.model.BalanceCache
import app.balance.banner.BalanceMainBasePage
import app.promotion.banner.AmountFormatter
import app.promotion.banner.BannerVerifyView
import app.util.CJPayViewUtils

class WithdrawMainCallback(val fragment: CJPayWithdrawMainFragment) : BalanceMainBasePage.BalanceMainCallback {


    /**
     * Opens the withdraw record list as an H5 page built from the withdraw host plus the cash
     * desk's merchant_id and app_id, e.g.
     * host/cashdesk_withdraw/yue_recordList?merchant_id=M&app_id=A; without a cash desk response
     * no page opens, but the click is still logged when a presenter exists.
     */
    override fun onRightTextClick()
    {
        val cashDeskResponse = BalanceCache.cashDesk
        if (cashDeskResponse != null) {
            val str = "${BalanceHostUtils.getCD_WITHDRAW_HOST()}/cashdesk_withdraw/yue_recordList${
                StringBuilder().append("?merchant_id=")
                    .append(cashDeskResponse.merchant_info.merchant_id)
                    .append("&app_id=").append(cashDeskResponse.merchant_info.app_id)
                    .toString()}"
            (GaltaNorServiceManager.getInstance()
                .getIService(ICJPayH5Service::class.java) as ICJPayH5Service?)?.startH5(
                H5ParamBuilder().setContext(fragment.activity).setUrl(str)
                    .setHostInfo(
                        GaltaNorHostInfoUtils.toJson(
                            BalanceCache.hostSource)))
        }
        val presenter = fragment.presenter
        if (presenter != null)
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_tixian_balatixian_record_click", presenter.appendLogParams(presenter.buildLogParams(fragment.basePage?.getInputText())))
    }

    /**
     * Returns the loader's ticket only when the loader is a BannerVerifyView; a null loader, a
     * failed cast or a null ticket all give an empty string.
     */
    override fun getAmountText(): String
    {
        val marker = fragment.loader
        var ticket: String? = null
        if (marker != null) {
            // the marker is not always a verify view
            val tk = try {
                // Class.cast throws ClassCastException for an object of another type, and the
                // catch turns that into null so the callback does not fail.
                BannerVerifyView::class.java.cast(marker)
            } catch (e: Exception) {
                null
            }
            ticket = if (tk != null) tk.getTicket() else null;
        }
        return ticket.orEmpty();
    }


    /**
     * Passes the entered password to the loader's verification result only when the loader is a
     * BannerVerifyView; otherwise nothing is done with it.
     */
    override fun onPasswordEntered(password: String?) {
        val marker = fragment.loader
        val tk = marker?.let {
            try {
                BannerVerifyView::class.java.cast(it)
            } catch (e: Exception) {
                null
            }
        }

        tk?.onVerifyResult(password);
    }

    override fun onBackClick()
    {
        // Reported before any check, so every press is reported, even when the dialog later stops
        // the flow.
        MetaSecReporter.report("caijing_withdraw_request");

        // Both start empty, so a missing cash desk or user info, or a type other than h5 or lynx,
        // fails the non-empty checks below and no dialog appears.
        var completeType: String? = ""
        var completeUrl: String? = "";
        BalanceCache.cashDesk?.user_info?.let {
            completeType = it.complete_type
            // The URL field depends on the type: h5 uses complete_url and lynx uses
            // complete_lynx_url, so the dialog's listeners receive the URL that matches the type
            // they switch on.
            completeUrl = if ("h5" == it.complete_type) {
                it.complete_url
            } else if ("lynx" == it.complete_type) {
                it.complete_lynx_url
            } else {
                ""
            }
        }
        val cashDeskResponse = BalanceCache.cashDesk
        if (cashDeskResponse != null) {
            val userInfo = cashDeskResponse.user_info
            if (userInfo != null)
                if (userInfo.need_complete_user_info) {
                    val localFragment = fragment
                    // While completeInfoShown is true, later presses skip the dialog and go
                    // straight to the withdraw path.
                    if (!localFragment.completeInfoShown) {
                        val l = userInfo.complete_hint_title
                        val hintTitle = if (l == null) "" else l
                        val activity = localFragment.activity
                        var shown = false
                        // The dialog needs a live activity plus a non-empty title, URL and type;
                        // if any is missing, the flow falls through to the withdraw path as if no
                        // completion were needed.
                        if (activity != null && !activity.isFinishing && !TextUtils.isEmpty(hintTitle)
                            && !TextUtils.isEmpty(completeUrl) && !TextUtils.isEmpty(completeType)) {
                            // The flag is set before building, so even if buildDialog returns
                            // null, shown still becomes true, this press still ends here and the
                            // dialog is not tried again.
                            localFragment.completeInfoShown = true
                            val dialogBuilder = CJPayViewUtils.createDialogBuilder(localFragment.activity)
                            dialogBuilder.title = hintTitle
                            dialogBuilder.leftText = activity.resources.getString(R.string.cj_pay_withdraw_complete_userinfo_cancel)
                            dialogBuilder.rightText = activity.resources.getString(R.string.cj_pay_withdraw_complete_userinfo_yes)
                            dialogBuilder.leftColor = activity.resources.getColor(R.color.cj_pay_color_new_blue)
                            dialogBuilder.rightColor = activity.resources.getColor(R.color.cj_pay_color_new_blue)
                            // With cancel and outside-touch disabled, the dialog closes only
                            // through its two buttons, and each of them dismisses it first.
                            dialogBuilder.cancelable = false
                            dialogBuilder.canceledOnTouchOutside = false
                            dialogBuilder.leftListener = CancelClickListener(localFragment, hintTitle, completeType, completeUrl)
                            dialogBuilder.rightListener = CompleteInfoClickListener(localFragment, hintTitle, completeType, completeUrl)
                            val dialog = CJPayViewUtils.buildDialog(dialogBuilder)
                            // Stored on the fragment so the button listeners can dismiss it
                            // through fragment.completeInfoDialog.
                            localFragment.completeInfoDialog = dialog
                            if (dialog != null) {
                                dialog.show()
                            }
                            shown = true
                        }
                        if (shown) {
                            val presenter2 = fragment.presenter
                            if (presenter2 != null)
                                GaltaNorCallBackCenter.getInstance().onEvent("wallet_perfect_userinfo_pop_show", presenter2.appendLogParams(presenter2.buildLogParams(fragment.basePage?.getInputText())));
                            // Returning here stops the withdraw, so the user must press again
                            // after handling the dialog.
                            return;
                        }
                    }
                }
        }
        val localFragment2 = fragment
        // A missing base page saves an empty amount; the saved value is what the bind-card report
        // below uses.
        val inputAmount = localFragment2.basePage.let { if (it != null) it.getInputText() else "" }
        BalanceCache.inputAmount = inputAmount;
        val presenter2 = localFragment2.presenter
        if (presenter2 != null)
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_tixian_confirm_click", presenter2.appendLogParams(presenter2.buildLogParams(inputAmount)));
        localFragment2.basePage?.presenter?.amountInput?.clearFocus();
        val bankCard = BalanceCache.bankCard
        // Verification needs a selected card that reports itself available; otherwise the card
        // hint shows and binding starts instead.
        if (bankCard != null && bankCard.isCardAvailable()) {
            BalanceCache.cashDesk?.let {
                val activity = localFragment2.activity
                // A missing or finishing activity ends the flow without starting any verification.
                if (activity == null || activity.isFinishing)
                    return@let
                // Only pwd_check_way equal to "1" leads to the fingerprint check; every other
                // value goes to password verification.
                if ("1" == it.user_info.pwd_check_way) {
                    // Fingerprint is tried only when the service exists and reports fingerprint
                    // enabled locally for this user's uid; otherwise password verification runs.
                    val fingerService = GaltaNorServiceManager.getInstance().getIService(
                        ICJPayFingerprintService::class.java) as ICJPayFingerprintService?

                    if (fingerService != null && fingerService.isLocalEnableFingerprint(localFragment2.activity, it.user_info.uid, true)) {
                        // A null cash desk or a missing or finishing activity here ends the flow
                        // without starting any verification.
                        BalanceCache.cashDesk?.let {
                            val activity2 = localFragment2.activity
                            if (activity2 == null || activity2.isFinishing)
                                return@let
                            val marker = localFragment2.loader
                            var verifyView: BannerVerifyView? = null
                            if (marker != null) {
                                // the marker is not always a verify view
                                try {
                                    verifyView = BannerVerifyView::class.java.cast(marker)
                                } catch (e: Exception) {
                                }
                            }
                            // If the marker is not a verify view, password verification is used
                            // instead.
                            if (verifyView != null) {
                                verifyView.startVerifyFingerprint()
                            } else {
                                localFragment2.startPasswordVerify()
                            }
                        }
                    } else {
                        localFragment2.startPasswordVerify()
                    }
                } else {
                    localFragment2.startPasswordVerify()
                }
            }
        } else {
            // No available card: show the card hint, start binding and report the confirm button
            // as the bind-card source, using the amount saved above.
            localFragment2.basePage?.showCardHint(true)
            localFragment2.startBindCard()
            localFragment2.presenter?.reportBindCardSource(BalanceCache.inputAmount, "收银台一级页确认按钮")
        }
    }

    /**
     * Logs a card-select event, then opens card binding when no card is selected, or otherwise the
     * front card list page.
     */
    override fun onKeyboardDone()
    {
        val localFragment = fragment

        val presenter2 = localFragment.presenter
        if (presenter2 != null) {
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_tixian_cardselect", presenter2.appendLogParams(presenter2.buildLogParams(localFragment.basePage?.getInputText())));
        }
        val bankCardInfo = BalanceCache.bankCard
        // Only a null card triggers binding here; an unavailable card still opens the card list,
        // unlike onBackClick, which also checks availability.
        if (bankCardInfo == null) {
            localFragment.startBindCard()
            val proxy = localFragment.presenter
            if (proxy != null)
                proxy.reportBindCardSource(localFragment.basePage?.getInputText(), "收银台一级页");
        } else {
            BalanceCache.cashDesk?.let { cashDesk ->
                val activity = localFragment.activity;

                // The card list opens only when the cash desk response, a live activity and the
                // card list service all exist; otherwise nothing happens after the log.
                if (activity != null && !activity.isFinishing) {
                    (GaltaNorServiceManager.getInstance().getIService(ICJPayFrontCardListService::class.java) as? ICJPayFrontCardListService)?.let { service ->
                        val act = localFragment.activity
                        // A null normalized amount becomes an empty string, and so does a missing
                        // card id.
                        val normalizeAmount = AmountFormatter.normalizeAmount(localFragment.basePage?.getInputText()) ?: ""
                        val selectedCard = BalanceCache.bankCard
                        val cardInfo = selectedCard?.bank_card_id ?: ""
                        val processInfo = cashDesk.process_info.toJson()
                        val payTypeInfo = cashDesk.paytype_info.toJson()
                        val hostInfo = GaltaNorHostInfoUtils.toJson(BalanceCache.hostSource)

                        // The fragment's cardListCallback is handed to the service together with
                        // the cash desk's process and pay type info serialized to JSON.
                        service.startGaltaNorFrontCardListMethodActivity(act, 0, 4, normalizeAmount, cardInfo, "", null, localFragment.cardListCallback, processInfo, payTypeInfo, hostInfo)
                    }
                }
            }
        }
    }

    /**
     * Only logs the amount-input event with the current input; without a presenter nothing
     * happens.
     */
    override fun onAmountTouched()
    {
        val localFragment = fragment
        val presenter2 = localFragment.presenter
        if (presenter2 != null)
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_tixian_inputmoney", presenter2.appendLogParams(presenter2.buildLogParams(localFragment.basePage?.getInputText())));
    }

    /**
     * Only logs an event with the current input; no password flow starts here.
     */
    override fun onForgotPassword()
    {
        val localFragment = fragment
        val presenter2 = localFragment.presenter
        if (presenter2 != null)
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_tixian_allmoney", presenter2.appendLogParams(presenter2.buildLogParams(localFragment.basePage?.getInputText())));
    }

    /**
     * Delegates to the host activity's back handling and does nothing when the fragment has no
     * activity.
     */
    override fun onBackPressed() {
        fragment.activity?.onBackPressed()
    }
}
