/*
 * Starts bind-card as a separate screen rather than through a presenter. After restarting the
 * START_CARD_BIN timing and storing host info, type and source for logging, it parses the
 * "/normalbind/GaltaNorIndependentMainActivity" route. It fills that route's extras from the bean
 * and starts it from the given activity.
 */
package d.a.a.c.a.a.route

import android.app.Activity
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import app.tracking.HostInfo
import app.tracking.TimeTracker
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.RenlatixContext
import app.router.Router
import pay.sdk.core.bindcard.normal.impl.BindCardRouter

class IndependentBindCardRouter : BindCardRouter {
    override fun bindCard(activity: Activity, bindType: ICJPayNormalBindCardService.BindCardType, params: NormalBindCardBean) {
        TimeTracker.SINGLE_INSTANCE.startScene(TimeTracker.CounterType.START_CARD_BIN.value)
        RenlatixContext.hostInfo = HostInfo.fromJson(params.hostInfoJSON)
        BindCardLogUtils.sourceType = params.type
        BindCardLogUtils.source = params.source
        TimeTracker.SINGLE_INSTANCE.recordSpan(TimeTracker.CounterType.START_CARD_BIN.value, "路由调用", bindType.string)
        // The extras are written inside also, so they are on the parsed route before start
        // launches it.
        Router.getInstance().parse("/normalbind/GaltaNorIndependentMainActivity").also {
            // Null bean fields become an empty string or false, so each of these four extras is
            // always set.
            it.extras.putString("bindCardInfo", params.bindCardInfo ?: "")
            it.extras.putBoolean("needAuthGuide", params.needAuthGuide ?: false)
            it.extras.putString("bizOrderType", params.bizOrderType ?: "")
            // The bind type travels as its string form under "bind_type".
            it.extras.putString("bind_type", bindType.string)
            it.setTransition(3)
        }.start(activity)
    }
}
