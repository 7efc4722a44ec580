/*
 * Handles the result of the standard VerifyPwdFragment that CreateBizOrderTask shows when safe
 * password mode is off. A finished verification only records result code 4102 in
 * GaltaNorCallBackCenter. A switch to card binding sets the card-add bean's source type from the
 * task's bind-card bean, opens the card-bin page as an independent bind, and then dismisses the
 * fragment.
 */
package app.bindcard.flow

import app.pay.bindcard.model.BindCardResponse
import app.pay.bindcard.model.CardAddBean
import app.router.Router
import app.tracking.GaltaNorCallBackCenter
import com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity.GaltaNorIndependentMainActivity
import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdFragment

class VerifyPwdListener(
    private val cardAddBean: CardAddBean,
    private val fragment: VerifyPwdFragment,
    bizResponse: BindCardResponse,
    private val activity: GaltaNorIndependentMainActivity,
    private val task: CreateBizOrderTask
) : VerifyPwdFragment.VerifyPwdListener {

    override fun onPwdVerifyFinished() {
        GaltaNorCallBackCenter.getInstance().setResultCode(4102)
    }

    override fun onSwitchToCardBind() {
        // This is the same bean that RenlatixContext holds, so the source type reaches the
        // card-bin page through that store.
        cardAddBean.sourceType = task.bindCardBean?.type
        val request = Router.getInstance().parse("/normalbind/GaltaNorCardBinActivity")
        request.extras.putBoolean("param_is_independent_bind_card", true)
        request.extras.putString("param_bind_card_info", task.bindCardBean?.bindCardInfo)
        request.setTransition(1)
        request.start(activity)
        // Dismissed after the start request, with state loss allowed, so this does not throw if
        // the activity's state has already been saved.
        fragment.dismissAllowingStateLoss()
    }
}
