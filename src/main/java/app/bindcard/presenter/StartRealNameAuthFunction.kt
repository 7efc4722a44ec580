/*
 * Starts real-name authorization through the registered ICJPayRealNameAuthService, with a
 * RealNameAuthCallback that reads this object's public fields. If no service is registered,
 * nothing runs and the callback never fires.
 */
package app.bindcard.presenter

import app.pay.bindcard.model.CardAddBean
import app.experiment.ABTestManager
import app.keepdialog.holder.InputViewBase
import app.tracking.HostInfo
import app.pay.bindcard.ui.RenlatixContext
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayRealNameAuthService
import org.json.JSONArray

class StartRealNameAuthFunction(cardAddBean: CardAddBean, presenter: BankCardListPresenter, bankCardNumberWrapper: InputViewBase?) :
    Function0<Unit> {
    val cardAddBean = cardAddBean

    val presenter = presenter

    val bankCardNumberWrapper = bankCardNumberWrapper


    /**
     * Host info falls back to an empty HostInfo. The last flag is true only when the silent
     * authorization experiment value is "1".
     */
    override fun invoke() {
        (GaltaNorServiceManager.getInstance().getIService(ICJPayRealNameAuthService::class.java) as ICJPayRealNameAuthService?)?.startGaltaNorRealNameByInfo(this.presenter.context, this.cardAddBean.busi_authorize_info_str, RealNameAuthCallback(
            this
        ), HostInfo.toJson(RenlatixContext.hostInfo ?: HostInfo()), JSONArray(), ABTestManager.silentAuthorizationTest.getValue(true) == "1")
    }
}
