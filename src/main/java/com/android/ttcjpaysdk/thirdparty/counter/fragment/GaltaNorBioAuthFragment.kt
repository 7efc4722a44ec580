/*
 * Shows a biometric guide screen before payment. bindViews sizes the guide root from the
 * arguments, picks the loading drawable and either the security loading panel or the plain loading
 * view, then asks the fingerprint service for its guide dialog based on bio_auth_type. The dialog
 * callback reports events through CashierUtils. On error, cancel, enable result or verify error,
 * postDelayedHide schedules BioAuthBackRunnable on the guide view. guideViews, retryCount and
 * payInfo are state shared by bindViews, the callbacks and the companion helpers, and guideViews
 * is set only at the end of bindViews.
 */
package com.android.ttcjpaysdk.thirdparty.counter.fragment

import app.settings.SettingsManager2

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import com.android.ttcjpaysdk.base.service.ICJPaySecurityLoadingService
import com.android.ttcjpaysdk.base.service.IFingerprintGuideCallback
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import org.json.JSONObject
import app.tracking.HostInfo
import pay.ui.UnitViewAction
import app.anim.AnimationUtils2
import app.anim.CashierUtils
import app.anim.ToastUtils2
import app.cashier.fingerprint.listener.BioAuthBackRunnable
import app.cashier.callback.view.PreBioGuideViewHolder
import app.util.text.TextHelper

class GaltaNorBioAuthFragment : CJPayBaseFragment() 
{
    var guideViews: PreBioGuideViewHolder? = null
    /**
     * Counts auth attempts, successes and failures alike; reportRetryInput increments it before
     * each report, so the first report carries 1.
     */
    var retryCount = 0
    var payInfo: JSONObject? = null
    /**
     * Looked up once per fragment instance; when the manager returns null, every fingerprint call
     * in this class is skipped through the safe calls.
     */
    val fingerprintService: ICJPayFingerprintService? = GaltaNorServiceManager.`getInstance`().`getIService`<ICJPayFingerprintService>(com.android.ttcjpaysdk.base.service.ICJPayFingerprintService::class.java)
    /**
     * Default height; bindViews resizes the guide root only when an argument has replaced this
     * value.
     */
    var fragmentHeight: Int = 516

    // Animates the guide view in or out
    inner class VisibilityRunnable(private val activity: FragmentActivity, private val fragment:  GaltaNorBioAuthFragment, withAnimation: Boolean, private val visible: Boolean) : Runnable 
    {
        override fun run() 
        {
            // Slides the guide view in when visible is true and out otherwise; guideViews?.view
            // may be null and is passed on as it is.
            AnimationUtils2.slideHorizontal(fragment.guideViews?.view, visible, activity, null)
        }
    }

    /**
     * Does nothing without an attached activity. With animation, the slide is posted to the guide
     * view's queue and runs on a later pass of the UI thread. Without animation, the view is
     * switched straight between VISIBLE (0) and GONE (8).
     */
    override fun setLoadingVisibility(withAnimation: Boolean, visible: Boolean) 
    {
        val activity = activity
        if(activity != null) 
        {
            if(withAnimation) 
            {
                guideViews?.view?.post(VisibilityRunnable(activity, this@GaltaNorBioAuthFragment, withAnimation, visible))
            } 
            else 
            {
                val view = guideViews?.view
                if(view != null) 
                {
                    view.visibility = if(visible) 0 else 8
                }
            }
        }
    }

    @RequiresApi(api = 23)
    fun showFingerprintGuide(bioAuthTitle: String, eventSource: String) 
    {
        // Shows the service's guide dialog on this activity with the layered dialog style, passing
        // process info, user id, host info and trade number from the checkout activity's static
        // data; eventSource tags every report made from the callback below.
        fingerprintService?.showFingerprintGuide(activity, bioAuthTitle, R.style.CJ_Pay_Dialog_With_Layer, true, false, CJPayCheckoutCounterActivity.checkoutData.process_info.toJson(), CJPayCheckoutCounterActivity.checkoutData.user_info.uid, HostInfo.toJson(CJPayCheckoutCounterActivity.hostInfo), CJPayCheckoutCounterActivity.checkoutData.trade_info.trade_no, object : IFingerprintGuideCallback 
        {
            override fun onAuthErrorEvent() 
            {
                // Auth errors report an enable failure, then close the guide after 300 ms.
                CashierUtils.reportFingerprintEnableResult(getSafePayInfo(this@GaltaNorBioAuthFragment), "\u5931\u8d25", eventSource, "")
                postDelayedHide(this@GaltaNorBioAuthFragment, 300L)
            }

            override fun onAuthFailedEvent() 
            {
                // A failed attempt is counted as a retry input and reported with the same status
                // string as the enable result; the guide stays open for another try.
                reportRetryInput(this@GaltaNorBioAuthFragment,"\u5931\u8d25", eventSource)
                CashierUtils.reportFingerprintEnableResult(getSafePayInfo(this@GaltaNorBioAuthFragment), "\u5931\u8d25", eventSource, "")
            }

            override fun onAuthSucceededEvent() 
            {
                // Success is counted and reported the same way; closing is left to
                // onEnableSucceededEvent.
                reportRetryInput(this@GaltaNorBioAuthFragment,"\u6210\u529f", eventSource)
                CashierUtils.reportFingerprintEnableResult(getSafePayInfo(this@GaltaNorBioAuthFragment), "\u6210\u529f", eventSource, "")
            }

            override fun onEnableFailedEvent(reason: String?) 
            {
                // Either enable outcome closes the guide after the same 300 ms delay.
                postDelayedHide(this@GaltaNorBioAuthFragment, 300L)
            }

            override fun onEnableSucceededEvent() 
            {
                postDelayedHide(this@GaltaNorBioAuthFragment, 300L)
            }

            override fun onFingerprintDialogCancelClickEvent() 
            {
                // Cancel reports the click before closing.
                CashierUtils.reportFingerprintCheckClick(getSafePayInfo(this@GaltaNorBioAuthFragment), eventSource, "")
                postDelayedHide(this@GaltaNorBioAuthFragment, 300L)
            }

            override fun onFingerprintDialogImpEvent() 
            {
                // The impression is only reported; the guide is not closed.
                CashierUtils.reportFingerprintCheckImp(getSafePayInfo(this@GaltaNorBioAuthFragment), eventSource, "")
            }

            override fun onHandleVerifyFingerprintErrorEvent() 
            {
                postDelayedHide(this@GaltaNorBioAuthFragment, 300L)
            }
        })
    }

    override fun bindViews(contentView: View?) 
    {
        if(contentView != null) 
        {
            val args = arguments
            if(args != null) 
            {
                // Only accept heights inside the supported range
                val height = args.getInt("bio_auth_fragment_height")
                if(height in 470..580) 
                {
                    fragmentHeight = height
                }
            }
            var view: View? = contentView.findViewById(R.id.cj_pay_pre_bio_guide_root_view)
            val isShowSecurityLoading = args?.getBoolean("bio_is_show_security_loading", false) ?: false
            // view!! throws if the layout has no guide root view.
            val preBioGuideViewHolder = PreBioGuideViewHolder(view!!, isShowSecurityLoading)
            // At the default height the view reference is dropped, so its layout params keep the
            // size from the layout file.
            if(fragmentHeight == 516) 
            {
                view = null
            }
            if(view != null) 
            {
                val layoutParams = view.layoutParams
                if(layoutParams != null) 
                {
                    // computeHeight converts the stored height using the holder's context before
                    // it is applied.
                    layoutParams.height = ToastUtils2.computeHeight(preBioGuideViewHolder.context, fragmentHeight)
                }
            }
            val loadingLayout: View? = preBioGuideViewHolder.loadingLayout
            val progressBar: ProgressBar? = loadingLayout?.findViewById(R.id.cj_pay_loading_view)
            val showNewLoading = SettingsManager2.getInstance().brandPromotionConfig.show_new_loading
            // Keeps the old drawable's bounds, or an empty rect when there is none, so the
            // replacement is drawn with the same bounds.
            val rect = progressBar?.indeterminateDrawable?.bounds ?: Rect(0, 0, 0, 0)
          progressBar?.indeterminateDrawable = if(showNewLoading) loadingLayout?.context?.resources?.getDrawable(R.drawable.cj_pay_gif_loading_animal) else loadingLayout?.context?.resources?.getDrawable(R.drawable.cj_pay_bg_loading_circle)
            progressBar?.indeterminateDrawable?.bounds = rect
            // Switching to INVISIBLE and then VISIBLE leaves the bar shown after the drawable
            // swap.
            progressBar?.visibility = 4
            progressBar?.visibility = 0
            if(loadingLayout != null) 
            {
                CJPayViewUtils.setSafeClickListener(loadingLayout, UnitViewAction)
            }
            preBioGuideViewHolder.backView.visibility = 8
            preBioGuideViewHolder.middleTitle.text = preBioGuideViewHolder.context.resources.getString(R.string.cj_pay_dy_pay)
            preBioGuideViewHolder.dividerLine.visibility = 8
            // The security loading service is attached only when the holder's pre-bio flag is set;
            // otherwise the check below sees null and falls back to the plain loading view.
            if(preBioGuideViewHolder.isPreBioFlag) 
            {
                val securityLoadingService = GaltaNorServiceManager.`getInstance`().`getIService`<ICJPaySecurityLoadingService>(com.android.ttcjpaysdk.base.service.ICJPaySecurityLoadingService::class.java)
                preBioGuideViewHolder.securityLoadingService = securityLoadingService
            }
            val fragmentHeight = fragmentHeight
            // Use the security loading panel when it is enabled and has info, otherwise the plain loading view
            val service: ICJPaySecurityLoadingService? = preBioGuideViewHolder.securityLoadingService?.let {service->
                                 val isService = if (service.getIsShowSecurityLoading()) {
                                     val securityLoadingInfo = service.securityLoadingInfo
                                     // Null or blank loading info, or a missing context, disables
                                     // the panel even when the service asks to show it.
                                     !(securityLoadingInfo == null || securityLoadingInfo.isBlank() || preBioGuideViewHolder.context == null)
                                 } else {
                                     false
                                 }
                                 if (isService) service else null
                             }
            val panelLoadingService = service
            if(panelLoadingService != null) 
            {
                val shownService = panelLoadingService
                // The panel gets the holder's root view and the height chosen above, which may
                // still be the default.
                shownService.showPanelLoading(activity, shownService.securityLoadingInfo, "security_pay_start_restart", preBioGuideViewHolder.rootView, fragmentHeight)
            } 
            else 
            {
                preBioGuideViewHolder.loadingLayout.visibility = 0
                preBioGuideViewHolder.loadingView.visibility = 0
            }
            // The guide is requested only when an activity and checkout data are present, since
            // showFingerprintGuide reads trade, user and process info from that data.
            if(activity != null && CJPayCheckoutCounterActivity.checkoutData != null) 
            {
                // Without arguments authType is null and takes the plain path. Type 1 is the
                // degrade flow. Type 0, any other type, and null all show the guide with an empty
                // title and wallet_cashier_paying.
                val authType = if(args != null) Integer.valueOf(args.getInt("bio_auth_type")) else null
                    if(authType == null || authType.toInt() != 0)
                    {
                        if(authType == null || authType.toInt() != 1) 
                        {
                            showFingerprintGuide("", "wallet_cashier_paying")
                        } 
                        else 
                        {
                            val authTitle = args?.getString("fingerprint_degrade_guide_auth_title")
                            // A null or empty title becomes null, and the degrade guide is then
                            // not shown at all.
                            val fixAuthTitle = if(authTitle?.length ?: 0 > 0) authTitle else null
                            if(fixAuthTitle != null) 
                            {
                                // Turns off the service's toast on auth error before the degrade
                                // guide opens.
                                fingerprintService?.setIsShowToastWhenAuthError(false)
                                showFingerprintGuide(fixAuthTitle, "wallet_cashier_paying_degrade")
                            }
                        }
                    } 
                    else 
                    {
                        showFingerprintGuide("", "wallet_cashier_paying")
                    }
            }
            // Stored last, after the guide was requested, so callbacks that run before this point
            // find no view to post to.
            guideViews = preBioGuideViewHolder
        }
    }

    override fun getContentViewLayoutId(): Int 
    {
        return R.layout.cj_pay_fragment_pre_bio_guide_layout
    }

    override fun initActions(v: View?) 
    {
    }

    override fun initData() 
    {
        // Asks the fingerprint service to release its guide.
        fingerprintService?.releaseFingerprintGuide()
    }

    override fun initViews(v: View?, savedInstanceState: Bundle?) 
    {
    }

    companion object {
        fun postDelayedHide(fragment: GaltaNorBioAuthFragment, delayMillis: Long) {
            // Posts BioAuthBackRunnable on the guide view after the delay; nothing is posted when
            // guideViews or its view is null.
            fragment.guideViews?.view?.postDelayed(BioAuthBackRunnable(fragment), delayMillis)
        }

        /**
         * Falls back to an empty JSONObject, so reports never receive null pay info.
         */
        fun getSafePayInfo(fragment: GaltaNorBioAuthFragment) = fragment.payInfo ?: JSONObject()

        fun reportRetryInput(fragment: GaltaNorBioAuthFragment, status: String, eventSource: String) {
            // The increment comes first, so the reported count includes this attempt.
            fragment.retryCount++
            CashierUtils.reportFingerprintCheckInput(getSafePayInfo(fragment), fragment.retryCount, eventSource, status, "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
