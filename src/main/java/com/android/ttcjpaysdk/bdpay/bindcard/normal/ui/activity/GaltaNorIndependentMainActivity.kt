package com.android.ttcjpaysdk.bdpay.bindcard.normal.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.anim.CashierUtils
import app.bindcard.flow.CreateBizOrderTask
import app.bindcard.flow.IndependentBindView
import app.bindcard.presenter.NormalBindCardPresenter
import app.pay.bindcard.ui.BindCardLogUtils
import app.tracking.GaltaNorCallBackCenter
import bankcard.model.BindCardModel
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter
import com.android.ttcjpaysdk.base.service.bean.NormalBindCardBean
import com.quasavex.assistantphone.R
import org.json.JSONObject

/**
 * The independent bind-card entry (opened by IndependentBindCardRouter): places the biz order
 * (create_biz_order) behind a loading layout and hands the answer to CreateBizOrderTask, which opens
 * the password check, the real-name guide or the card-bin page.
 */
@CJPayRouter("/normalbind/GaltaNorIndependentMainActivity")
class GaltaNorIndependentMainActivity : BaseActivity(), IndependentBindView {

    var loadingLayout: View? = null

    /** The router's needAuthGuide: an unauthenticated user without a password sees the real-name guide. */
    var needRealNameGuide = false

    override fun getLayout(): Int = R.layout.cj_pay_activity_independent_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHalfTranslucent()
        loadingLayout = findViewById(R.id.cj_pay_independent_loading_layout)
        val extras = intent.extras ?: Bundle()
        needRealNameGuide = extras.getBoolean("needAuthGuide")
        val bean = NormalBindCardBean()
        bean.type = BindCardLogUtils.sourceType
        bean.source = BindCardLogUtils.source
        bean.needAuthGuide = needRealNameGuide
        bean.bizOrderType = extras.getString("bizOrderType") ?: ""
        val bindCardInfo = extras.getString("bindCardInfo")
        if (!TextUtils.isEmpty(bindCardInfo)) bean.ext = JSONObject(bindCardInfo!!)
        val presenter = NormalBindCardPresenter(BindCardModel(), this, bean)
        val extraParams = JSONObject().put("biz_order_type", bean.bizOrderType)
        presenter.model?.request(NormalBindCardPresenter.NormalBindCardCallback(this, presenter, null, null, null),
            "create_biz_order", bean.source, bean.getBindCardInfo(), extraParams)
    }

    override fun startBindCard(activity: BaseActivity, bizResponse: JSONObject, bindCardBean: NormalBindCardBean) {
        CreateBizOrderTask(this, activity, bizResponse, bindCardBean).run()
    }

    override fun onVerifyIdentity(activity: Activity, bizResponse: JSONObject) {
        CreateBizOrderTask(this, activity, bizResponse, null).run()
    }

    override fun getContext() = this

    fun reportError(msg: String?, code: String?, serviceName: String) {
        CashierUtils.reportServiceError(msg, code, serviceName)
    }

    /** Ends the flow as failed with the given result code: the message (or the network error), the host told, the page closed. */
    fun finishWithError(msg: String?, code: Int) {
        GaltaNorCallBackCenter.getInstance().setResultCode(code)
        CashierUtils.showNetworkErrorAndFinish(this, msg)
        finish()
    }
}
