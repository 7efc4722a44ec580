/*
 * Runs the outer-app authorization screen. next() puts a loading controller into the counter
 * layout and posts the bind-authorization query, onDataReady either builds the authorization page
 * or shows a failure, and the page's confirm button posts the bind request whose response is
 * handled in onStateChanged. payDialogController is created in next() and read by every later
 * step, both for its pendingText and to report completion: code 0 after a finished bind, code 1
 * when the user leaves. protocolView exists only after a successful onDataReady, so the earlier
 * calls on it do nothing. next() depends on initViews having set rootView.
 */
package com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.android.ttcjpaysdk.base.framework.mvp.MvpBaseLoggerActivity
import com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import org.json.JSONObject
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import d.a.a.b.r.presenter.BaseModel
import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.pay.cashdesk.integrated.counter.data.ShareData
import wallet.outerpay.authorize.model.AuthInfoResponse
import wallet.outerpay.authorize.model.BindBytepayResponse
import app.cashier.callback2.CashierCallback
import wallet.outerpay.authorize.request.AuthorizeLogger
import wallet.outerpay.authorize.request.AuthorizeModel
import wallet.outerpay.authorize.presenter.AuthorizePresenter
import wallet.outerpay.authorize.presenter.BindBytepayCallback
import wallet.outerpay.authorize.presenter.QueryBindCallback
import wallet.outerpay.authorize.listener.ButtonDialogListener
import wallet.outerpay.authorize.listener.PayCallbackListener
import galtanor.outer.authorize.ui.OuterAuthorizeHolder
import app.cashier.douyin.DefaultPayDialogController
import app.cashier.douyin.DouyinCashierPage as OuterCounterPage

class GaltaNorOuterAuthorizeActivity : MvpBaseLoggerActivity<AuthorizePresenter, AuthorizeLogger>(), CashierCallback{

    companion object {
        const val DEFAULT_STATE = 0
    }

    private var rootView: View? = null
    private var outerAuthorizeRoot: RelativeLayout? = null
    /**
     * Null until next() runs, so a back press before that reports nothing.
     */
    var payDialogController: OuterCounterPage? = null
    private var protocolView: OuterAuthorizeHolder? = null

    override fun getLayoutId(): Int {
        return R.layout.cj_pay_activity_outer_authorize_layout
    }

    override fun getModel(): BaseModel? {
        return AuthorizeModel()
    }

    override fun initViews() {
        rootView = findViewById(R.id.cj_pay_single_fragment_activity_root_view)
        outerAuthorizeRoot = findViewById(R.id.cj_pay_outer_authorize_root)
    }

    override fun bindViews() {

    }

    override fun initActions() {

    }

    override fun initData() {

    }

    fun isNeedSetStatusBar(): Boolean {
        return false
    }

    /**
     * Code 1 with an empty message is also what the page's close button reports, while code 0 is
     * sent only when a bind finishes.
     */
    override fun onBackPressed() {
        payDialogController?.onPayCompleted(1, "")
        super.onBackPressed()
    }

    override fun next() {
        // If rootView is null or lacks this id, pendingLayout is null and is passed to the
        // controller unchanged.
        val pendingLayout = rootView?.findViewById<View>(R.id.cj_pay_outer_counter_root_layout)

        val pendingController = DefaultPayDialogController(pendingLayout, this)
        pendingController.initViews()
        pendingController.showLoading()
        // The field is assigned only after the views are set up and loading is shown, so later
        // callbacks never see a half-built controller.
        payDialogController = pendingController

        // The outer app id from signPayConfig goes into the shared callback center before the
        // first request is posted.
        GaltaNorCallBackCenter.getInstance().outerAppId = ShareData.signPayConfig.outAppId

        val params = HashMap<String, String>()
        params["bind_content"] = payDialogController?.pendingText ?: ""

        // Kotlin evaluates the arguments only when presenter and model are both non-null, so
        // presenter!! is reached only after presenter?. has already found it non-null.
        presenter?.model?.postRequest(JSONObject(params), "tp.customer.query_bind_authorize_info", QueryBindCallback(presenter!!))
    }

    override fun onDataReady(authInfo: AuthInfoResponse?) {
        // Success needs a non-null response that isResponseOK() accepts; anything else only shows
        // a failure with empty text and builds no page.
        if (authInfo != null && authInfo.isResponseOK()) {
            payDialogController?.showResult(true, "", "")
            protocolView =
                OuterAuthorizeHolder(outerAuthorizeRoot, authInfo, object : OuterAuthorizeHolder.OuterAuthorizeListener {
                    override fun onBackClick() {
                        // Closing from the page reports code 1, logs the label "关闭", and ends the
                        // activity.
                        payDialogController?.onPayCompleted(1, "")
                        logger?.reportButtonClick("关闭")
                        finish()
                    }

                    override fun onProtocolGroupClick(name: String) {
                        logger?.reportButtonClick(name)
                    }

                    override fun onConfirmClick(buttonName: String) {
                        val params = HashMap<String, String>()
                        // The bind request carries the same bind_content as the query, read again
                        // from the controller at click time.
                        params.put("bind_content", payDialogController?.pendingText ?: "")
                        presenter?.model?.postRequest(JSONObject(params), "tp.customer.bind_bytepay", BindBytepayCallback(presenter!!))

                        logger?.reportButtonClick(buttonName)
                    }

                }).apply {
                    animateRootHeight(true)               // 初始化页面时，展开动画
                }
            // The show event is sent only when a logger exists, using the merchant and app ids
            // from the shared host info.
            if (logger != null) {
                GaltaNorCallBackCenter.getInstance().onEvent("wallet_tixian_businesstopay_auth_show", CashierUtils.buildCommonParams(ShareData.hostInfo.merchantId, ShareData.hostInfo.appId))

            }
        } else {
            payDialogController?.showResult(false, "", "")
        }
    }

    override fun onStateChanged(response: BindBytepayResponse?) {
        if (response != null && response.isResponseOK()) {
            logger?.reportResult("1", response.code, response.msg)
            // 绑定成功
            if (response.is_complete) {
                payDialogController?.onPayCompleted(0, "")
                finish()
            } else {
                // 走Lynx
                val url = response.redirect_url
                val isLynx = response.is_redirect_url_lynx
                // With an empty redirect_url nothing more happens apart from clearing loading, and
                // the screen stays open.
                if (!TextUtils.isEmpty(url)) {
                    executeLynxProcess(url, isLynx)
                }
            }
        } else {
            // Stays true unless the dialog is shown. For example, a main_title with an empty
            // button_desc shows no dialog and falls through to the network-exception toast.
            var errMsgIsEmpty = true
            val buttonInfo = response?.button_info
            if (buttonInfo != null) {
                if (!TextUtils.isEmpty(buttonInfo.main_title) || !TextUtils.isEmpty(buttonInfo.page_desc)) {
                    if (!TextUtils.isEmpty(buttonInfo.button_desc)) {
                        errMsgIsEmpty = false
                        // The page collapses before the dialog appears.
                        protocolView?.animateRootHeight(false)
                        val dialogBuilder = CJPayViewUtils.createDialogBuilder(this)
                        dialogBuilder.singleListener = ButtonDialogListener(this)
                        dialogBuilder.title = buttonInfo.main_title
                        dialogBuilder.titleColor = resources.getColor(R.color.cj_pay_color_black_161823)
                        dialogBuilder.content = buttonInfo.page_desc
                        dialogBuilder.singleText = buttonInfo.button_desc
                        dialogBuilder.singleColor = resources.getColor(R.color.cj_pay_color_black_161823)
                        dialogBuilder.width = 280
                        showCommonDialog(dialogBuilder)
                    }
                }
                if (errMsgIsEmpty) {
                    ToastUtils2.show(this, getString(R.string.cj_pay_network_exception), 0, 17, 0, 0)
                }
            } else {
                // With no button_info, the response msg is shown, or the network-exception text
                // when msg is empty or the response is null.
                ToastUtils2.show(this, if (TextUtils.isEmpty(response?.msg)) getString(R.string.cj_pay_network_exception) else response?.msg, 0, 17, 0, 0)
            }
            // Null code and msg are reported as empty strings, the error log also gets the button
            // title.
            logger?.reportResult("0", response?.code ?: "", response?.msg ?: "")
            logger?.reportError("onBindBytepaySuccess", response?.code, response?.msg, response?.button_info?.main_title)
        }
        // Loading is cleared on both the success and the failure branch.
        protocolView?.setLoading(false)
    }

    /**
     * The url goes in under "schema", and isLynx chooses which of two mode codes is passed to pay.
     * If generalPay is null nothing runs and nothing is logged. Any exception is logged and
     * swallowed.
     */
    private fun executeLynxProcess(url: String?, isLynx: Boolean) {
        val schemaData = JSONObject()
        try {
            schemaData.put("schema", url)
            val generalPay: IGeneralPay? = GaltaNorCallBackCenter.getInstance().generalPay
            generalPay?.pay(this, schemaData.toString(), if (isLynx) 98 else 99, "", "", "", "from_native",
                HostInfo.toJson(ShareData.hostInfo), PayCallbackListener(this))
        } catch (e: Exception) {
            logger?.reportError("executeLynxProcess", null, "Parser error: $e", "")
        }
    }

    /**
     * Shows the raw message, reports the result as "0", clears loading, and logs the failure as a
     * bind failure.
     */
    override fun onError(code: String?, msg: String?) {
        ToastUtils2.show(this, msg, 0, 17, 0, 0)
        logger?.reportResult("0", code ?: "", msg ?: "")
        protocolView?.setLoading(false)
        logger?.reportError("onBindBytepayFail", code, msg, "")
    }

    /**
     * Shown as a failed result on the controller with event and msg as its text, and logged as a
     * failure to fetch the authorization protocol.
     */
    override fun onEvent(event: String?, msg: String?) {
        payDialogController?.showResult(false, event ?: "", msg ?: "")
        logger?.reportError("onFetchAuthProtocolFail", event, msg, "")
    }
}
