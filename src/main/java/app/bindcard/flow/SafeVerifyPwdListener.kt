/*
 * Handles the result of the VerifyPwdSafeFragment that CreateBizOrderTask shows when the user has
 * a password and skip_pwd is not "1". Cancelling only records result code 4102 in
 * GaltaNorCallBackCenter. Success tags the card-add bean with the bind-card bean's type, opens the
 * card-bin page as an independent bind with its bindCardInfo, and dismisses the fragment.
 */
package app.bindcard.flow

import app.pay.bindcard.model.BindCardResponse
import app.pay.bindcard.model.CardAddBean
import app.router.Router
import app.tracking.GaltaNorCallBackCenter
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorIndependentMainActivity
import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdSafeFragment

class SafeVerifyPwdListener(
    private val cardAddBean: CardAddBean,
    private val fragment: VerifyPwdSafeFragment,
    bizResponse: BindCardResponse,
    private val activity: GaltaNorIndependentMainActivity,
    private val task: CreateBizOrderTask
) : VerifyPwdSafeFragment.VerifyPwdListener {

    override fun onCancel() {
        GaltaNorCallBackCenter.getInstance().setResultCode(4102)
    }

    override fun onSuccess() {
        // This is the same bean that RenlatixContext holds, so its sourceType is visible to the
        // card-bin page through the shared store.
        cardAddBean.sourceType = task.bindCardBean?.type
        val request = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
        request.extras.putBoolean("param_is_independent_bind_card", true)
        request.extras.putString("param_bind_card_info", task.bindCardBean?.bindCardInfo)
        request.setTransition(1)
        request.start(activity)
        // Dismissed only after the next page has started, with state loss allowed, so this does
        // not throw once state has been saved.
        fragment.dismissAllowingStateLoss()
    }
}
