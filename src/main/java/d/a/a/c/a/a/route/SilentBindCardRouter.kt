/*
 * Starts the normal bind-card flow in-process, like the activity router, with two differences. It
 * switches on TimeTrackHolder timing for the flow. It overwrites the shared log source only when
 * the bean carries one. After storing host info, it prepares a StandardBindPresenter backed by a
 * NormalBindCardHandler and starts binding from the activity.
 */
package d.a.a.c.a.a.route

import android.app.Activity
import android.text.TextUtils
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import app.tracking.HostInfo
import app.tracking.TimeTracker
import app.pay.bindcard.ui.BindCardLogUtils
import app.pay.bindcard.ui.RenlatixContext
import app.pay.bindcard.ui.TimeTrackHolder
import app.bindcard.presenter.StandardBindPresenter
import app.bindcard.flow.NormalBindCardHandler
import pay.sdk.core.bindcard.normal.impl.BindCardRouter
import bankcard.model.BindCardModel

class SilentBindCardRouter : BindCardRouter {
    override fun bindCard(activity: Activity, bindType: ICJPayNormalBindCardService.BindCardType, params: NormalBindCardBean) {
        TimeTracker.SINGLE_INSTANCE.startScene(TimeTracker.CounterType.START_CARD_BIN.value)
        // The flag is set right after the timing scene restarts, before host info is parsed or the
        // presenter is built.
        TimeTrackHolder.timeTrackEnabled = true
        RenlatixContext.hostInfo = HostInfo.fromJson(params.hostInfoJSON)
        // TextUtils.isEmpty treats null and "" alike. In both cases the source value already held
        // by BindCardLogUtils is left unchanged.
        if (!TextUtils.isEmpty(params.source)) BindCardLogUtils.source = params.source
        TimeTracker.SINGLE_INSTANCE.recordSpan(TimeTracker.CounterType.START_CARD_BIN.value, "路由调用", bindType.string)
        val presenter = StandardBindPresenter(BindCardModel(), NormalBindCardHandler(bindType), params)
        // The model is prepared before bindCard. An activity that is not a BaseActivity is passed
        // to the presenter as null.
        presenter.model?.prepare()
        presenter.bindCard(activity as? BaseActivity)
    }
}
