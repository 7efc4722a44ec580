/*
 * Decides whether a payment-retention dialog may appear for a trade, builds it and reports user
 * actions. tryShowKeepDialog runs canShowKeepDialog, which checks for an Activity context, the
 * retain type from KeepDialogConfig and a once-per-trade marker in shared storage, then calls
 * showKeepDialog. showKeepDialog turns the config's RetainInfo into DialogParams and picks a
 * GaltaNorKeepDialog for retain types 1 and 2 or a two-button GaltaNorCommonDialog otherwise. It
 * then stores a RetainPayload, fires onShown and displays the dialog. Each button sends the
 * config's ActionListener a JSONObject from buildReportJson, whose voucher or label fields come
 * from buildVoucherJson or extractMarkedText depending on the RetainInfo style.
 */
package keepdialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorKeepDialog
import com.quasavex.assistantphone.R
import org.json.JSONObject
import cashdesk.sdk.model.RetainInfo
import pay.ui.retain.RetainPayload
import app.cashier.model.RetainType
import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.pay.enigma.EnigmaCrypto
import app.util.CJPayViewUtils

/**
 * Helper for creating and showing keep dialogs.
 */
object KeepDialogHelper {

    /**
     * Holds a single MD5 hex digest: that of the last trade number that passed shouldShowOnce with
     * save set. Only the latest trade is remembered.
     */
    private const val SP_KEY_KEEP_DIALOG_SHOWED_WITH_TRADE_NO = "cj_pay_sp_key_keep_dialog_showed_with_trade_no"
    /**
     * Receives a JSON-serialized RetainPayload each time showKeepDialog runs, overwriting the
     * previous value.
     */
    private const val SP_KEY_KEEP_DIALOG_RETAIN_INFO = "cj_pay_sp_key_keep_dialog_retain_info_sp"

    /**
     * Checks if a keep dialog can be shown.
     *
     * @param context The context
     * @param galtaNorKeepDialogConfig The keep dialog config
     * @return true if the dialog can be shown
     */
    fun canShowKeepDialog(context: Context?, galtaNorKeepDialogConfig: KeepDialogConfig): Boolean {
        // Dialogs need an Activity window, so an application context, any other non-Activity
        // context or null ends the check here.
        if (context !is Activity) {
            return false
        }

        val retainType = galtaNorKeepDialogConfig.getRetainType()
        // The base getRetainType returns only 0, 1 or 2, so -1 can come only from an overriding
        // config; such a config never gets a dialog.
        if (retainType == -1) {
            return false
        }

        // Retain content requires the retain window to be enabled
        if (retainType != 0) {
            // Type 0 skips this requirement and goes straight to the once-per-trade check, ending
            // in the plain two-button dialog.
            val retainInfo = galtaNorKeepDialogConfig.retainInfo
            if (retainInfo == null || !retainInfo.show_retain_window) {
                return false
            }
        }

        // This runs last and with save true, so a passing check already records the trade: a
        // second call for the same trade returns false, whether or not the dialog appeared. With
        // trades A, B, A in turn, each call returns true, because only the latest digest is kept.
        return shouldShowOnce(galtaNorKeepDialogConfig.tradeNo, true)
    }

    /**
     * Tries to show the keep dialog if conditions are met.
     *
     * @param context The context
     * @param galtaNorKeepDialogConfig The keep dialog config
     * @return true if the dialog can be shown
     */
    fun tryShowKeepDialog(context: Context?, galtaNorKeepDialogConfig: KeepDialogConfig): Boolean {
        if (!canShowKeepDialog(context, galtaNorKeepDialogConfig)) {
            return false
        }
        if (context is Activity) {
            // The retain type is computed again here rather than reused from the check, so the
            // shown type always matches the config's current state.
            showKeepDialog(context, galtaNorKeepDialogConfig.getRetainType(), galtaNorKeepDialogConfig)
        }
        return true
    }

    /**
     * Builds and shows the dialog without the once-per-trade check, so a direct call bypasses
     * canShowKeepDialog. retainType selects both the dialog class and the content that gets
     * reported.
     */
    fun showKeepDialog(activity: Activity, retainType: Int, galtaNorKeepDialogConfig: KeepDialogConfig) {
        val retainInfo = galtaNorKeepDialogConfig.retainInfo
        val themeRes = galtaNorKeepDialogConfig.getThemeResId()

        // Build dialog content
        val dialogParams = buildDialogParams(activity, retainType, retainInfo, galtaNorKeepDialogConfig)

        // Create dialog
        var dialog: Dialog? = null

        // Types 1 and 2 get the single-button keep dialog with retain text. Type 0 and any other
        // value get the generic cancel/keep dialog.
        if (retainType == 1 || retainType == 2) {
            // Keep dialog with retain content
            val keepDialog = GaltaNorKeepDialog(activity, themeRes)
            keepDialog.setTitleText(dialogParams.title)
            keepDialog.setSingleButtonText(dialogParams.btnTxt)
            
            // When an alternate verify title exists, it is shown under the button and the button's
            // bottom margin is set to 13 dp to leave room. Otherwise the alternate view is hidden.
            if (dialogParams.anotherVerify.isNotEmpty()) {
                keepDialog.anotherVerifyType.apply {
                    text = dialogParams.anotherVerify
                    visibility = android.view.View.VISIBLE
                    (keepDialog.singleBtn.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                        ToastUtils2.dipToPx(context, 13f)
                }
            } else {
                keepDialog.anotherVerifyType.visibility = android.view.View.GONE
            }

            keepDialog.setContent(dialogParams.content)
            // Confirm and cancel swap callbacks when isPwdSwapped is true. The action standing for
            // the alternate verify way calls onRetain with button_verify set to that title, and
            // the other calls onKeep with an empty button_verify. Both report button_name 1.
            keepDialog.listener = object : GaltaNorKeepDialog.KeepDialogListener {
                override fun onConfirm() {
                    CJPayViewUtils.dismissDialog(keepDialog)
                    if (dialogParams.isPwdSwapped) {
                        galtaNorKeepDialogConfig.actionListener.onKeep(
                            dialogParams.isDiscount,
                            retainType,
                            buildReportJson(
                                dialogParams.hasMainVerify, true, dialogParams.isDiscount,
                                retainInfo, retainType,
                                dialogParams.btnTxt, dialogParams.anotherVerify, ""
                            )
                        )
                    } else {
                        galtaNorKeepDialogConfig.actionListener.onRetain(
                            retainType,
                            buildReportJson(
                                dialogParams.hasMainVerify, true, dialogParams.isDiscount,
                                retainInfo, retainType,
                                dialogParams.btnTxt, dialogParams.anotherVerify, dialogParams.anotherVerify
                            )
                        )
                    }
                }

                override fun onCancel() {
                    CJPayViewUtils.dismissDialog(keepDialog)
                    if (dialogParams.isPwdSwapped) {
                        galtaNorKeepDialogConfig.actionListener.onRetain(
                            retainType,
                            buildReportJson(
                                dialogParams.hasMainVerify, true, dialogParams.isDiscount,
                                retainInfo, retainType,
                                dialogParams.btnTxt, dialogParams.anotherVerify, dialogParams.anotherVerify
                            )
                        )
                    } else {
                        galtaNorKeepDialogConfig.actionListener.onKeep(
                            dialogParams.isDiscount,
                            retainType,
                            buildReportJson(
                                dialogParams.hasMainVerify, true, dialogParams.isDiscount,
                                retainInfo, retainType,
                                dialogParams.btnTxt, dialogParams.anotherVerify, ""
                            )
                        )
                    }
                }

                // Closing is the only path in this dialog that calls onCancel and reports
                // button_name 0.
                override fun onClose() {
                    CJPayViewUtils.dismissDialog(keepDialog)
                    galtaNorKeepDialogConfig.actionListener.onCancel(
                        dialogParams.isDiscount,
                        retainType,
                        buildReportJson(
                            dialogParams.hasMainVerify, false, dialogParams.isDiscount,
                            retainInfo, retainType,
                            dialogParams.btnTxt, dialogParams.anotherVerify, ""
                        )
                    )
                }
            }
            dialog = keepDialog
        } else {
            // Simple two-button dialog
            val builder = GaltaNorCommonDialog.Builder(activity, themeRes)
            builder.dialog.apply {
                titleText = dialogParams.title
                titleBold = true
                cancelText = activity.resources.getString(R.string.cj_pay_keep_window_cancel)
                confirmText = activity.resources.getString(R.string.cj_pay_keep_window_keep)
                confirmBold = true
                confirmTextColor = ContextCompat.getColor(activity, R.color.cj_pay_color_black_161823)
                cancelTextColor = ContextCompat.getColor(activity, R.color.cj_pay_color_gray_161823_opacity_50)

                // The listener reads the captured dialog variable at click time, after
                // builder.build() below has assigned it, so the null-safe call dismisses the built
                // dialog.
                cancelClickListener = View.OnClickListener {
                    dialog?.let { CJPayViewUtils.dismissDialog(it) }
                    galtaNorKeepDialogConfig.actionListener.onCancel(
                        dialogParams.isDiscount,
                        retainType,
                        buildReportJson(
                            dialogParams.hasMainVerify, false, dialogParams.isDiscount,
                            retainInfo, retainType,
                            dialogParams.btnTxt, dialogParams.anotherVerify, ""
                        )
                    )
                }

                // Keep reports button_name 1. Because this branch uses the non-retain
                // DialogParams, main_verify, other_verify and button_verify are all empty strings.
                confirmClickListener = View.OnClickListener {
                    dialog?.let { CJPayViewUtils.dismissDialog(it) }
                    galtaNorKeepDialogConfig.actionListener.onKeep(
                        dialogParams.isDiscount,
                        retainType,
                        buildReportJson(
                            dialogParams.hasMainVerify, true, dialogParams.isDiscount,
                            retainInfo, retainType,
                            dialogParams.btnTxt, dialogParams.anotherVerify, ""
                        )
                    )
                }
            }
            dialog = builder.build()
        }

        // Save retain info
        val retainTypeName = EnigmaCrypto.md5Hex(galtaNorKeepDialogConfig.tradeNo)
        // Types outside RetainType.retainTypes are stored as an empty name, not thrown on.
        val retainTypeStr = if (retainType in RetainType.retainTypes.indices) {
            RetainType.retainTypes[retainType]
        } else {
            ""
        }
        val retainFrom = RetainType.pages[1]
        if (!TextUtils.isEmpty(retainTypeName)) {
            val payload = RetainPayload(retainTypeName, retainTypeStr, retainFrom)
            // The payload is written before the show check below, so it is saved even when the
            // dialog is already showing. A null serialization is stored as an empty string.
            val jsonStr = CJPayViewUtils.toJsonObject(payload)?.toString() ?: ""
            CashierUtils.saveSharedString(SP_KEY_KEEP_DIALOG_RETAIN_INFO, jsonStr)
        }

        // Show dialog
        if (dialog != null && !dialog.isShowing) {
            // This runs only when a dialog was built and is not already showing. onShown gets
            // is_discount, voucher or label fields and, when hasMainVerify is true, both verify
            // titles. It never gets button_name or button_verify, which only click reports carry.
            val shownParams = JSONObject()
            try {
                shownParams.put("is_discount", if (dialogParams.isDiscount) 1 else 0)
                retainInfo?.let { info ->
                    if (info.isNewStyle()) {
                        val voucherJson = buildVoucherJson(info, retainType)
                        shownParams.put("num", voucherJson.optInt("num"))
                        shownParams.put("now", voucherJson.optString("now"))
                        shownParams.put("next", voucherJson.optString("next"))
                    } else {
                        shownParams.put("activity_label", extractMarkedText(info, retainType))
                    }
                }
                if (dialogParams.hasMainVerify) {
                    shownParams.put("main_verify", dialogParams.btnTxt)
                    shownParams.put("other_verify", dialogParams.anotherVerify)
                }
            } catch (ignored: Exception) {}
            // The listener is notified before CJPayViewUtils.showDialog is called.
            galtaNorKeepDialogConfig.actionListener.onShown(
                dialogParams.isDiscount,
                retainType,
                shownParams
            )
            CJPayViewUtils.showDialog(dialog, activity)
        }
    }

    /**
     * Retain types 1 and 2 with non-null RetainInfo take their texts from RetainInfo and always
     * set isDiscount to true. Every other case takes its title from hasDiscount and leaves the
     * button texts empty.
     */
    private fun buildDialogParams(
        activity: Activity,
        retainType: Int,
        retainInfo: RetainInfo?,
        config: KeepDialogConfig
    ): DialogParams {
        val title: String
        val content: Any
        val buttonText: String
        val anotherVerifyText: String
        val isDiscount: Boolean
        val hasMainVerify: Boolean
        val isPwdSwapped: Boolean

        when {
            retainInfo != null && (retainType == 1 || retainType == 2) -> {
                var defaultButtonText = retainInfo.retain_button_text
                var altVerifyText = retainInfo.choice_pwd_check_way_title
                val showAlternate = retainInfo.show_choice_pwd_check_way
                // The swap happens only when the alternate check way is offered and the config
                // prefers a password check. Example: a button "Keep paying" and an alternate "Use
                // password", with both flags true, become a button "Use password" and an alternate
                // "Keep paying".
                val pwdSwapped = showAlternate && config.preferPwdCheck

                if (pwdSwapped) {
                    val temp = defaultButtonText
                    defaultButtonText = altVerifyText
                    altVerifyText = temp
                }

                // The fallback runs after the swap, so an empty alternate title that moved into
                // the button still gets the default keep text.
                if (defaultButtonText.isEmpty()) {
                    defaultButtonText = activity.getString(R.string.cj_pay_keep_window_keep)
                }

                title = retainInfo.title
                // New-style RetainInfo supplies voucher lists and old style supplies plain
                // strings, so content is either a collection or a String. setContent receives
                // whichever one applies.
                content = if (retainInfo.isNewStyle()) {
                    mapOf(
                        Pair(1, retainInfo.retain_msg_text_list),
                        Pair(2, retainInfo.retain_msg_bonus_list)
                    )[retainType] ?: ""
                } else {
                    mapOf(
                        Pair(1, retainInfo.retain_msg_text),
                        Pair(2, retainInfo.retain_msg_bonus)
                    )[retainType] ?: ""
                }
                buttonText = defaultButtonText
                anotherVerifyText = altVerifyText
                isDiscount = true
                hasMainVerify = showAlternate
                isPwdSwapped = pwdSwapped
            }
            else -> {
                title = if (config.hasDiscount()) {
                    activity.getString(R.string.cj_pay_keep_window_title_discount)
                } else {
                    activity.getString(R.string.cj_pay_keep_window_title_no_discount)
                }
                content = ""
                buttonText = ""
                anotherVerifyText = ""
                isDiscount = config.hasDiscount()
                // hasMainVerify is true here, so reports from the plain dialog include
                // main_verify, other_verify and button_verify as empty strings.
                hasMainVerify = true
                isPwdSwapped = false
            }
        }

        return DialogParams(title, content, buttonText, anotherVerifyText, isDiscount, hasMainVerify, isPwdSwapped)
    }

    /**
     * isConfirm becomes button_name 1 or 0, and the three verify strings are written only when
     * hasMainVerify is true. JSON exceptions are swallowed, so a partly filled object can be
     * returned.
     */
    private fun buildReportJson(
        hasMainVerify: Boolean,
        isConfirm: Boolean,
        isDiscount: Boolean,
        retainInfo: RetainInfo?,
        retainType: Int,
        mainVerify: String,
        otherVerify: String,
        buttonVerify: String
    ): JSONObject {
        val result = JSONObject()
        try {
            result.put("button_name", if (isConfirm) 1 else 0)
            result.put("is_discount", if (isDiscount) 1 else 0)
            retainInfo?.let { info ->
                if (info.isNewStyle()) {
                    val voucherJson = buildVoucherJson(info, retainType)
                    result.put("num", voucherJson.optInt("num"))
                    result.put("now", voucherJson.optString("now"))
                    result.put("next", voucherJson.optString("next"))
                } else {
                    val activityLabel = extractMarkedText(info, retainType)
                    result.put("activity_label", activityLabel)
                }
            }
            if (hasMainVerify) {
                result.put("main_verify", mainVerify)
                result.put("other_verify", otherVerify)
                result.put("button_verify", buttonVerify)
            }
        } catch (ignored: Exception) {}
        return result
    }

    private fun extractMarkedText(retainInfo: RetainInfo, retainType: Int): String {
        val content = when (retainType) {
            1 -> retainInfo.retain_msg_text
            2 -> retainInfo.retain_msg_bonus
            else -> ""
        }

        // Takes the text between the first and last dollar sign, so "Get $5 off$ today" yields "5
        // off". A single sign, no sign, or a type other than 1 or 2 gives an empty string.
        val start = content.indexOf('$')
        val end = content.lastIndexOf('$')
        return if (start != -1 && start < end) {
            content.substring(start + 1, end)
        } else {
            ""
        }
    }

    private fun buildVoucherJson(retainInfo: RetainInfo, retainType: Int): JSONObject {
        val result = JSONObject()
        try {
            // Types other than 1 and 2 leave the object empty, so callers' optInt and optString
            // read num as 0 and now/next as empty.
            val voucherList = when (retainType) {
                1 -> retainInfo.retain_msg_text_list
                2 -> retainInfo.retain_msg_bonus_list
                else -> null
            }
            voucherList?.let { list ->
                result.put("num", list.size)
                // Each type-1 voucher overwrites now and each type-2 voucher overwrites next, so
                // the last of each wins; other types only count toward num. Example: vouchers
                // (1,"A","B") and (2,"C","D") give num 2, now "A_B" and next "C_D".
                for (voucher in list) {
                    when (voucher.voucher_type) {
                        1 -> result.put("now", "${voucher.left_msg}_${voucher.right_msg}")
                        2 -> result.put("next", "${voucher.left_msg}_${voucher.right_msg}")
                    }
                }
            }
        } catch (ignored: Exception) {}
        return result
    }

    /**
     * Checks if the keep dialog should be shown once for the given trade no.
     */
    fun shouldShowOnce(tradeNo: String, save: Boolean): Boolean {
        // Returns true only when the trade's digest differs from the stored one. With save true,
        // the digest is then stored, so the next call for the same trade returns false; save false
        // only tests.
        val hashValue = EnigmaCrypto.md5Hex(tradeNo)
        if (hashValue.isNotEmpty()) {
            if (!TextUtils.isEmpty(hashValue) && !TextUtils.equals(
                    hashValue,
                    CashierUtils.getSharedString(SP_KEY_KEEP_DIALOG_SHOWED_WITH_TRADE_NO, "")
                )
            ) {
                if (save && !TextUtils.isEmpty(hashValue)) {
                    CashierUtils.saveSharedString(SP_KEY_KEEP_DIALOG_SHOWED_WITH_TRADE_NO, hashValue)
                }
                return true
            }
        }
        return false
    }

    /**
     * content is a String or a voucher collection, matching the RetainInfo style. isPwdSwapped
     * decides which keep-dialog button calls onRetain.
     */
    private data class DialogParams(
        val title: String,
        val content: Any,
        val btnTxt: String,
        val anotherVerify: String,
        val isDiscount: Boolean,
        val hasMainVerify: Boolean,
        val isPwdSwapped: Boolean
    )
}
