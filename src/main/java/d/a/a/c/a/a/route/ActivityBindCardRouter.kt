/*
 * Starts a normal bind-card flow in-process. It restarts the START_CARD_BIN timing scene and
 * stores the parsed host info and the bind source type in shared static holders. It then hands off
 * to a StandardBindPresenter built on a fresh BindCardModel and a NormalBindCardHandler for the
 * requested type.
 */
package d.a.a.c.a.a.route

import android.app.Activity
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import app.tracking.HostInfo
import app.tracking.TimeTracker
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.RenlatixContext
import app.bindcard.presenter.StandardBindPresenter
import app.bindcard.flow.NormalBindCardHandler
import pay.sdk.core.bindcard.normal.impl.BindCardRouter
import bankcard.model.BindCardModel

class ActivityBindCardRouter : BindCardRouter {
    override fun bindCard(activity: Activity, bindType: ICJPayNormalBindCardService.BindCardType, params: NormalBindCardBean) {
        TimeTracker.SINGLE_INSTANCE.startScene(TimeTracker.CounterType.START_CARD_BIN.value)
        RenlatixContext.hostInfo = HostInfo.fromJson(params.hostInfoJSON)
        // A bean with no bind source type falls back to 0.
        BindCardLogUtils.bindSourceType = params.getBindSourceType() ?: 0
        // The span is recorded after the shared fields are set and before the presenter is built,
        // so it covers only the routing setup.
        TimeTracker.SINGLE_INSTANCE.recordSpan(TimeTracker.CounterType.START_CARD_BIN.value, "路由调用", bindType.string)
        val presenter = StandardBindPresenter(BindCardModel(), NormalBindCardHandler(bindType), params)
        // The model is prepared before bindCard runs. An activity that is not a BaseActivity
        // reaches the presenter as null.
        presenter.model?.prepare()
        presenter.bindCard(activity as? BaseActivity)
    }
}
