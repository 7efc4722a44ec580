package app.pay.bindcard.ui

import app.experiment.ABTestManager
import app.pay.bindcard.model.BankListResponse

/** Switches of the bind-card flow that the host sets for the current flow. */
object BindCardFlags {
    /** The second card-type page (SelectBankCardType2Activity) replaces the auth routing. */
    @JvmStatic
    var selectTypePage2: Boolean = false

    /** The card input row asks plainly for the card, without the owner's masked name. */
    @JvmStatic
    var simpleInputHint: Boolean = false

    /** The real-name authorization the card-bin page started has not ended yet. */
    @JvmStatic
    var authInProgress: Boolean = false

    /** The process info of the running card-add flow. */
    @JvmStatic
    var processInfo: String = ""

    /** The page that started the flow (its toString); the password listeners' error events carry it. */
    @JvmStatic
    var activityTag: String = ""

    /** The user ticked the real-name authorization of the one-key list. */
    @JvmField
    var authorizeClicked: Boolean = false

    @JvmStatic
    var isNewFlow: Boolean = false

    /** The flow's card-add order has not been handled by a bind page yet. */
    @JvmStatic
    var isHandled: Boolean = false

    /** The bind-card password check uses the safe-keyboard page. */
    @JvmStatic
    var safePwdMode: Boolean = false

    @JvmStatic
    fun isSafePwdMode(isExposure: Boolean): Boolean = safePwdMode

    @JvmStatic
    fun isEnabled(isExposure: Boolean): Boolean = selectTypePage2

    @JvmStatic
    fun isSimpleInputHint(isExposure: Boolean): Boolean = simpleInputHint

    /** The one-key list shows the card-bin vouchers when the promotion experiment is on and the list has any. */
    @JvmStatic
    fun isVoucherExperiment(response: BankListResponse?): Boolean =
        ABTestManager.bindcardPromotion.getValue(true) != "default" && !response?.card_bin_vouchers.isNullOrEmpty()

    /** The afterRenlatix value of the one-key sign return url: the app the bank hands the user back to. */
    @JvmStatic
    fun getAfterRenlatixValue(appId: String?): String = appId ?: ""
}
