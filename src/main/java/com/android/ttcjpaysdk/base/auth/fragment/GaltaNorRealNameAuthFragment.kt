/*
 * Drives a real-name authorization sheet hosted in a fragment. bindViews reads the launch
 * arguments, picks a content layout, wraps it in an AuthAgreementView and applies an optional
 * button style. initData then takes one of two paths. With no key_info argument, it queries
 * agreement info through AuthRequest and either reports a result to
 * CJPayRealNameAuthService.authCallback and leaves, or fills and shows the sheet. With key_info,
 * it parses that argument as PreAuthInfo and fills the sheet without a request. The sheet slides
 * in and out vertically. While registered on the EventBus, a CheckEvent reports logout and leaves,
 * and a FromEvent slides the sheet back in.
 */
package com.android.ttcjpaysdk.base.auth.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.ttcjpaysdk.base.auth.CJPayRealNameAuthService
import com.android.ttcjpaysdk.base.auth.activity.GaltaNorRealNameAuthActivity
import com.android.ttcjpaysdk.base.framework.BaseFragment
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import org.json.JSONArray
import org.json.JSONObject
import app.anim.AnimationUtils2
import app.auth.agreement.AgreementCheckChanged
import app.auth.agreement.AuthAgreementView
import app.realnameauth.callback.AgreementCheckCallback
import app.realnameauth.callback.AuthCancelCallback
import app.realnameauth.callback.AuthTipCallback
import app.realnameauth.callback.NotMeCallback
import app.realnameauth.callback.PreAuthCloseClickListener
import app.realnameauth.callback.PreAuthNextStepClickListener
import app.realnameauth.callback.PreAuthRejectClickListener
import app.realnameauth.callback.PreAuthTipClickListener
import app.auth.model.AuthInfo
import app.auth.model.PreAuthInfo
import app.realnameauth.request.AuthRequest
import app.realnameauth.tracking.AuthTracker
import app.eventbus.Event2
import app.eventbus.EventBus
import app.eventbus.EventListener2
import app.network.JsonResponseListener
import app.pay.event.CheckEvent
import app.pay.event.FromEvent

/**
 * GaltaNorRealNameAuthFragment——授权页面
 */
class GaltaNorRealNameAuthFragment : BaseFragment(), EventListener2 {
    override fun getContentViewLayoutId(): Int {
        return R.layout.cj_pay_fragment_real_name_auth
    }

    /**
     * The lateinit views are assigned in bindViews; initData and the animation read them, so
     * running either before bindViews throws UninitializedPropertyAccessException.
     */
    private lateinit var rootLayout: ViewGroup
    private lateinit var loadingView: CJPayTextLoadingView
    private lateinit var contentLayout: FrameLayout
    lateinit var realNameAuthWrapper: AuthAgreementView
    /**
     * Holds the last dialog built by showErrorDialog; it stays unchanged when no live Activity was
     * available.
     */
    var commonDialog: GaltaNorCommonDialog? = null
    /**
     * Created only on the server-query path (authMode 1), so it stays null when key_info is given
     * and onDestroy then has no calls to cancel.
     */
    var presenter: AuthRequest? = null

    /**
     * Set once a CheckEvent arrives, after which FromEvent no longer slides the sheet back in.
     */
    private var isLogout = false
    private var isNoiseReduce = false
    /**
     * Starts at 1 and is overwritten from the queried agreement info only when the sheet is
     * actually shown on the server-query path.
     */
    var authorizeItem = 1
    /**
     * Computed in bindViews: 1 when the key_info argument is empty (query the server), 0 when it
     * is present (use the passed pre-auth info).
     */
    private var authMode = 1
    /**
     * Kept as JSON array text because the pre-auth path passes it straight to JSONArray.
     */
    private var activityInfo: String = "[]"

    override fun initActions(view: View?) {
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
    }

    override fun bindViews(contentView: View) {
        // Paired with the unregister call in onDestroyView, so events are delivered only between
        // view binding and view teardown.
        EventBus.register(this)
        isNoiseReduce = getBooleanParam("is_noise_reduce_style", false)
        authMode = if (TextUtils.isEmpty(getStringParam("key_info"))) 1 else 0
        AuthTracker.set(
            getStringParam("key_app_id"),
            getStringParam("key_merchant_id"),
            getStringParam("key_event_track")
        )
        rootLayout = contentView.findViewById(R.id.cj_pay_root_layout)
        loadingView = contentView.findViewById(R.id.cj_pay_loading_view)

        val theme: String = getStringParam("key_theme")
        // "pay" picks the pay layout. "auth" picks the noise-reduction layout when isNoiseReduce
        // is set, and the plain auth layout otherwise. Any other theme, empty included, falls back
        // to the plain auth layout regardless of isNoiseReduce.
        contentLayout = when {
            theme == "pay" -> {
                contentView.findViewById(R.id.cj_pay_content_layout_pay)
            }
            theme == "auth" -> {
                if (isNoiseReduce) { // 降噪弹窗模板
                    contentView.findViewById(R.id.cj_pay_content_layout_auth_noise_reduction)
                } else {
                    contentView.findViewById(R.id.cj_pay_content_layout_auth)
                }
            }
            else -> contentView.findViewById(R.id.cj_pay_content_layout_auth)
        }

        // The wrapper still receives isNoiseReduce even when the fallback layout was chosen, so
        // the flag and the layout can differ for themes other than "auth".
        realNameAuthWrapper = AuthAgreementView(contentLayout, isNoiseReduce)

        val style: String = getStringParam("key_style")
        if (!TextUtils.isEmpty(style)) {
            // All three values must parse before anything is applied. For example,
            // {"btn_color":"#FF0000","text_color":"#FFFFFF","corner_radius":"4"} styles the button
            // red with white text and radius 4. A missing key gives "" from optString, so
            // parseColor or toInt throws, the catch logs it, and the button keeps its default
            // look.
            try {
                val styleObj = JSONObject(style)
                val btnColor = Color.parseColor(styleObj.optString("btn_color"))
                val txtColor = Color.parseColor(styleObj.optString("text_color"))
                val radius = styleObj.optString("corner_radius").toInt()
                realNameAuthWrapper.nextButton?.let {
                    CJPayViewUtils.setButtonStyle(it, realNameAuthWrapper.context, btnColor, btnColor, radius)
                }
                realNameAuthWrapper.nextButton?.setTextColor(txtColor)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun initData() {
        // Server-query path: a spinner runs until the agreement request answers, and every outcome
        // either closes the host through handleActivity or shows the sheet.
        if (authMode == 1) {
            presenter = AuthRequest(
                getStringParam("key_merchant_id"),
                getStringParam("key_app_id")
            )

            loadingView.startLoading()
            presenter?.queryAgreementInfo(getStringParam("key_scene"), object : JsonResponseListener {
                // A failed request stops the spinner, reports QUERY_AUTH_INFO_ERROR and leaves
                // without showing the sheet.
                override fun onError(json: JSONObject?) {
                    loadingView.stopLoading()
                    CJPayRealNameAuthService.authCallback?.onAuthResult(TTCJPayRealNameAuthCallback.AuthResult.QUERY_AUTH_INFO_ERROR)
                    CJPayViewUtils.handleActivity(activity)
                }

                override fun onResponse(json: JSONObject?) {
                    // When the fragment is no longer attached, it returns before touching views or
                    // the callback, so the spinner is not stopped here.
                    if (hostActivity == null || activity == null) {
                        return
                    }
                    loadingView.stopLoading()
                    AuthTracker.reportEvent("finance_account_paytobusiness_auth_imp1")

                    // 1.获取授权信息
                    val itemInfo = AuthInfo()

                    val responseJson = json?.optJSONObject("response")

                    // A missing "response" object leaves itemInfo at AuthInfo's own defaults,
                    // which then drive the branches below.
                    responseJson?.let { response ->
                        itemInfo.code = response.optString("code")
                        itemInfo.msg = response.optString("msg")
                        itemInfo.isAuthorize = response.optInt("is_authorize")
                        itemInfo.isAuth = response.optInt("is_auth")
                        itemInfo.agreementInfo.parseJson(response.optJSONObject("authorization_agreement_info"))
                    }

                    // Outcome table. If the code is not UM0000, isAuth 0 gives WITHOUT_REAL_NAME
                    // and anything else gives QUERY_AUTH_INFO_ERROR. If the code is UM0000,
                    // isAuthorize 1 gives AUTHORIZED, and otherwise isAuth 0 gives
                    // WITHOUT_REAL_NAME. Only UM0000 with isAuthorize not 1 and isAuth not 0
                    // renders the sheet; every other case reports and leaves.
                    if (itemInfo.code != "UM0000") {
                        if (itemInfo.isAuth == 0) { // 未实名授权
                            CJPayRealNameAuthService.authCallback?.onAuthResult(TTCJPayRealNameAuthCallback.AuthResult.WITHOUT_REAL_NAME)
                        } else { //其他网络错误
                            CJPayRealNameAuthService.authCallback?.onAuthResult(TTCJPayRealNameAuthCallback.AuthResult.QUERY_AUTH_INFO_ERROR)
                        }
                        CJPayViewUtils.handleActivity(activity)
                    } else {
                        //code返回UM0000
                        if (itemInfo.isAuthorize == 1) { // 已实名已授权
                            CJPayRealNameAuthService.authCallback?.onAuthResult(TTCJPayRealNameAuthCallback.AuthResult.AUTHORIZED)
                            CJPayViewUtils.handleActivity(activity)
                        } else {
                            // 未对指定业务授权
                            if (itemInfo.isAuth == 0) { // 未实名授权
                                CJPayRealNameAuthService.authCallback?.onAuthResult(TTCJPayRealNameAuthCallback.AuthResult.WITHOUT_REAL_NAME)
                                CJPayViewUtils.handleActivity(activity)
                            } else {
                                authorizeItem = itemInfo.agreementInfo.authorize_item
                                realNameAuthWrapper.loadIcon(itemInfo.agreementInfo.business_brief_info.display_url)
                                realNameAuthWrapper.setTitle(itemInfo.agreementInfo.business_brief_info.display_desc)
                                val tip = itemInfo.agreementInfo.propose_desc
                                // The propose_desc text replaces the default title text only when
                                // it is non-empty.
                                if (!TextUtils.isEmpty(tip)) {
                                    realNameAuthWrapper.authTitleView?.text = tip
                                }

                                realNameAuthWrapper.setAuthInfo(itemInfo.agreementInfo.propose_contents)
                                realNameAuthWrapper.setupAgreements(
                                    itemInfo.agreementInfo.agreement_contents,
                                    itemInfo.agreementInfo.second_agreement_contents,
                                    null,
                                    null
                                )
                                // Each click handler receives the parsed item, this fragment and
                                // the raw response JSON, so the handlers work from the same data
                                // that filled the sheet.
                                realNameAuthWrapper.closeListener = (
                                    AuthCancelCallback(itemInfo, this@GaltaNorRealNameAuthFragment, json)
                                )

                                realNameAuthWrapper.infoTipListener = (
                                    AuthTipCallback(realNameAuthWrapper, itemInfo, this@GaltaNorRealNameAuthFragment, json)
                                )

                                realNameAuthWrapper.nextStepListener = (
                                    AgreementCheckCallback(realNameAuthWrapper, itemInfo, this@GaltaNorRealNameAuthFragment, json)
                                )

                                // Without a not_agreement_url the reject entry is hidden and no
                                // reject listener is attached.
                                if (TextUtils.isEmpty(itemInfo.agreementInfo.not_agreement_url)) {
                                    realNameAuthWrapper.rejectView?.visibility = View.GONE
                                } else {
                                    realNameAuthWrapper.rejectListener = (
                                        NotMeCallback(
                                            realNameAuthWrapper,
                                            itemInfo,
                                            this@GaltaNorRealNameAuthFragment,
                                            json
                                        )
                                    )
                                }

                                val authActivity =
                                    activity as? GaltaNorRealNameAuthActivity
                                // The dim background is set only when the host is
                                // GaltaNorRealNameAuthActivity; any other host keeps its own
                                // background.
                                authActivity?.rootLayout?.setBackgroundColor(
                                    resources.getColor(
                                        R.color.cj_pay_color_trans_4c
                                    )
                                )
                                // The content becomes visible before the slide starts, so the
                                // animation measures and moves a shown layout.
                                contentLayout.visibility = View.VISIBLE
                                executeTranslateAnimation(true, true)
                            }
                        }
                    }
                }
            })
        } else {
            // An empty activity_info falls back to "[]". A non-empty value is expected to hold
            // JSON array text, since JSONArray below parses it with no catch around it.
            activityInfo = if (!TextUtils.isEmpty(getStringParam("activity_info"))) getStringParam("activity_info") else "[]"
            val preAuthInfo =
                CJPayViewUtils.parseObject(getStringParam("key_info"), PreAuthInfo::class.java)
            realNameAuthWrapper.let {
                // When key_info does not parse to a PreAuthInfo, everything in this block is
                // skipped. The sheet is still shown below, left unfilled.
                preAuthInfo?.let {  authInfo ->
                    AuthTracker.let { tracker ->
                        tracker.needIdentify = authInfo.needIdentify
                        tracker.hasPass = authInfo.hasPass
                        tracker.isOneStep = authInfo.isOneStep
                        tracker.authType = authInfo.authType
                        tracker.activityInfo = JSONArray(activityInfo)
                        // The tracker fields are set before the impression event is reported.
                        tracker.reportAuthEvent("wallet_businesstopay_auth_imp", JSONObject())
                    }
                    it.loadIcon(authInfo.busi_authorize_content.business_brief_info.display_url)
                    it.setTitle(authInfo.busi_authorize_content.business_brief_info.display_desc)
                    val tip = authInfo.busi_authorize_content.propose_desc
                    if (!TextUtils.isEmpty(tip)) {
                        it.authTitleView?.text = tip
                    }
                    it.setAuthInfo(authInfo.busi_authorize_content.propose_contents)
                    // The second-level protocol list returned here is handed to the next-step
                    // handler, which is the only place it is used.
                    val secondList = it.setupProtocolGroups(
                        authInfo.protocol_group_contents,
                        null,
                        null
                        )
                    it.hasCheckBox = authInfo.protocol_group_contents.isNeedCheckBox
                    // With a checkbox required, it starts visible and unchecked, and
                    // AgreementCheckChanged reacts to each change.
                    if (it.hasCheckBox) {
                        it.agreementCheckBox?.let {  checkBox ->
                            checkBox.visibility = View.VISIBLE
                            checkBox.setIESNewStyle(true)
                            checkBox.setWithCircleWhenUnchecked(true)
                            checkBox.isChecked = false
                            CJPayViewUtils.setCheckChangeListener(
                                checkBox,
                                AgreementCheckChanged(checkBox, it)
                            )
                        }
                    }
                    // Every pre-auth handler gets this fragment and the raw key_info string, not
                    // the parsed object alone.
                    val clickContext = this
                    it.closeListener = (PreAuthCloseClickListener(it, clickContext, getStringParam("key_info")))
                    it.infoTipListener = (PreAuthTipClickListener(authInfo, it, clickContext, getStringParam("key_info")))
                    it.nextStepListener = (
                        PreAuthNextStepClickListener(authInfo, secondList, it, clickContext, getStringParam("key_info"))
                    )
                    // In noise-reduce style the reject entry is neither hidden nor given a
                    // listener here, so it stays as the wrapper built it.
                    if (!isNoiseReduce) {
                        if (TextUtils.isEmpty(authInfo.busi_authorize_content.not_agreement_url)) {
                            realNameAuthWrapper.rejectView?.visibility = View.GONE
                        } else {
                            it.rejectListener = (PreAuthRejectClickListener(authInfo, it, clickContext, getStringParam("key_info")))
                        }
                    }
                }
                val authActivity = activity as? GaltaNorRealNameAuthActivity
                authActivity?.rootLayout?.setBackgroundColor(resources.getColor(R.color.cj_pay_color_trans_4c))
                contentLayout.visibility = View.VISIBLE
                executeTranslateAnimation(true, true)
            }
        }
    }

    fun showErrorDialog(title: String, errorMsg: String,
                        leftBtnStr: String, rightBtnStr: String, singleBtnStr: String,
                        leftListener: View.OnClickListener?, rightListener: View.OnClickListener?,
                        singleClickListener: View.OnClickListener) {
        val curActivity = context as? Activity
        // The dialog is built only for a non-finishing Activity. Any other context, or null, makes
        // the call a no-op.
        val dialogActivity = if (curActivity?.isFinishing == false) curActivity else null
        dialogActivity?.let {
            val builder = CJPayViewUtils.createDialogBuilder(it)
            builder.title = title
            builder.content = errorMsg
            builder.leftText = leftBtnStr
            builder.rightText = rightBtnStr
            builder.singleText = singleBtnStr
            // Each button gets the action passed for it.
            builder.leftListener = leftListener
            builder.rightListener = rightListener
            builder.singleListener = singleClickListener
            commonDialog = CJPayViewUtils.buildDialog(builder)
            commonDialog?.show()
        }
    }

    fun executeTranslateAnimation(show: Boolean, back: Boolean = true) {
        // A zero height means the layout has not been measured yet. It is measured with an
        // UNSPECIFIED spec so the slide below has a distance to use, and the measured height is
        // stored in the wrapper on a later frame.
        if (contentLayout.measuredHeight == 0) {
            val itemHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            contentLayout.measure(itemHeight, itemHeight)
            contentLayout.post(Runnable {
                realNameAuthWrapper.contentHeight = contentLayout.measuredHeight
            })
        }
        // The slide distance is the content's measured height. On a hide with back set, the end of
        // the animation closes the host through handleActivity. A hide with back false only slides
        // the content out.
        AnimationUtils2.slideVertical(contentLayout, show, contentLayout.measuredHeight, object : AnimationUtils2.AnimationCallback {
            override fun onStart() {

            }

            override fun onEnd() {
                if (!show && back) {
                    CJPayViewUtils.handleActivity(activity)
                }
            }
        })
    }

    override fun updateVisibility(show: Boolean, animated: Boolean) {

    }

    override fun listEvents(): Array<Class<out Event2>> {
        // Only these two event classes are delivered to onEvent.
        return arrayOf(CheckEvent::class.java, FromEvent::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any in-flight agreement requests and empties their list, so a late response does
        // not reach a destroyed fragment.
        presenter?.let {
            it.calls?.let { calls ->
                for (call in calls) {
                    call?.cancel()
                }
                calls.clear()
            }
        }
        realNameAuthWrapper.agreementHolder
    }


    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.unregister(this)
    }

    override fun onEvent(event: Event2) {
        if (event is FromEvent) {
            // The sheet slides back in only while it is hidden and no logout has been seen. For
            // example, a FromEvent after a CheckEvent does nothing.
            if (!contentLayout.isShown && !isLogout) {
                executeTranslateAnimation(true, true)
            }
        } else if (event is CheckEvent) {
            // The flag is set before reporting, so any later FromEvent is ignored.
            isLogout = true
            CJPayRealNameAuthService.authCallback?.onAuthResult(TTCJPayRealNameAuthCallback.AuthResult.LOGOUT_ACCOUNT)
            CJPayViewUtils.handleActivity(activity)
        }
    }

    /** Ends the page: slides the sheet out first when animate is set, else closes at once. */
    fun closePage(animate: Boolean, back: Boolean) {
        // The non-animated path uses finishActivity, while the animated path closes the host only
        // when back is true.
        if (animate) executeTranslateAnimation(false, back) else CJPayViewUtils.finishActivity(activity)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun finishAuth(fragment: GaltaNorRealNameAuthFragment, animate: Boolean, back: Boolean, source: Int) {
            // Delegates straight to closePage with the same animate and back flags.
            fragment.closePage(animate, back)
        }
    }
}
