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

    @JvmStatic
    fun isEnabled(isExposure: Boolean): Boolean = selectTypePage2

    @JvmStatic
    fun isSimpleInputHint(isExposure: Boolean): Boolean = simpleInputHint

    /** The one-key list shows the card-bin vouchers when the promotion experiment is on and the list has any. */
    @JvmStatic
    fun isVoucherExperiment(response: BankListResponse?): Boolean =
        ABTestManager.bindcardPromotion.getValue(true) != "default" && !response?.card_bin_vouchers.isNullOrEmpty()
}
