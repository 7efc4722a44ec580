/*
 * Shows a full-screen list of legal-document entries, and each tap on an entry passes a fixed web
 * address to the routed URI service. onCreate inflates the view binding, makes this activity the
 * one click listener for the five entries and the back arrow, and turns settings_icp_text into a
 * single clickable span. onClick maps the tapped view's id to an event type. A non-empty type is
 * reported as check_user_center and is also passed to the page-stay tracker in the same bundle.
 * The onTrace calls wrap onCreate, onStart and onResume with start and end markers.
 */
package com.quasavex.assistantphone.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.forest.utils.LoaderUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter
import com.bytedance.picovr.toplayer.main.tabs.PageStayActivityLifecycle
import com.quasavex.assistant.forum.ui.BaseActivityV2
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.databinding.ActivityLegalAgreementsBinding

import app.assistant.ui.LegalAgreementSpan

/*Activity 法律协议*/
public class LegalAgreementsActivity : BaseActivityV2(), View.OnClickListener {
  /**
   * Assigned in onCreate before any listener is registered, so click handling can read it.
   */
  lateinit var viewBinding: ActivityLegalAgreementsBinding

  /**
   * Looks up the routing service on every call and has it handle the address as a schema, with
   * this activity as the context.
   */
  fun openUrl(url: String) {
    var uriService = ServiceManager.getService(IUriService::class.java) as IUriService
    uriService.handleSchema(this, url)
  }

  override fun onClick(view: View) {
    // The when yields the event type: each link branch opens its page first and then evaluates to
    // its type string. For example, item_user_service_terms opens the terms page and yields
    // service_agreements.
    var eventName = when (view.id) {
      R.id.item_business_license -> {
        openUrl("https://cdn-a.static.example/obj/legal/yingyezhizhao.html")
        "business_license"
      }
      R.id.item_open_source_components_desc -> {
        openUrl("https://cdn-b.static.example/obj/legal/opensourcenotice.html")
        "opensource_notice"
      }
      R.id.item_system_permissions -> {
        openUrl("https://www.company.example/privacy/rightslist.html")
        "rights_list"
      }
      R.id.item_tele_business_license -> {
        openUrl("https://cdn-b.static.example/obj/legal/zengzhidianxin.html")
        "business_permission"
      }
      R.id.item_user_service_terms -> {
        openUrl("https://www.company-xr.example/cn/legal/vr_user_terms?hideNav=1&utm_source=vrApp")
        "service_agreements"
      }
      // Back closes the screen and yields an empty type, so nothing is reported.
      R.id.iv_back -> {
        finish()
        ""
      }
      else -> {
        ""
      }
    }
    // Only non-empty types pass this check, so back and unmatched ids are never logged.
    if (LoaderUtils.isNotNullOrEmpty(eventName)) {
      // One bundle with the key type is shared by the event report and the page-stay tracker.
      var bundle = Bundle().apply {
        putString("type", eventName)
      }
      (ServiceManager.getService(IPicoEventReporter::class.java) as IPicoEventReporter)
        .send("check_user_center", bundle)

      PageStayActivityLifecycle.getInstance().prePageStayTracker("stay_user_center", bundle)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.LegalAgreementsActivity", "onCreate", true)
    super.onCreate(savedInstanceState)
    // The binding has to exist before setContentView and before the listener setup below, because
    // both read it.
    viewBinding = ActivityLegalAgreementsBinding.inflate(layoutInflater)
    window.statusBarColor = Color.WHITE
    setContentView(viewBinding.root)
    // Every row routes to onClick, which dispatches on view id.
    viewBinding.itemUserServiceTerms.setOnClickListener(this)
    viewBinding.itemBusinessLicense.setOnClickListener(this)
    viewBinding.itemTeleBusinessLicense.setOnClickListener(this)
    viewBinding.itemSystemPermissions.setOnClickListener(this)
    viewBinding.itemOpenSourceComponentsDesc.setOnClickListener(this)
    viewBinding.ivBack.setOnClickListener(this)

    // The span covers the whole string, from index 0 to its length, so a tap anywhere in the text
    // reaches LegalAgreementSpan.
    val positions = getString(R.string.settings_icp_text)
    val spannableString = SpannableString(positions)
    spannableString.setSpan(
      LegalAgreementSpan(
        this, this
      ), 0, positions.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // settingsTxtIcp is nullable in the binding, so these three assignments are skipped when it is
    // absent.
    viewBinding.settingsTxtIcp?.text = spannableString
    // LinkMovementMethod is what delivers taps to the span, and the transparent highlight hides
    // the press color.
    viewBinding.settingsTxtIcp?.movementMethod = LinkMovementMethod.getInstance()
    viewBinding.settingsTxtIcp?.highlightColor = Color.TRANSPARENT
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.LegalAgreementsActivity", "onCreate", false)
  }

  /**
   *  判断当前 activity 是否需要使用全屏样式
   */
  override fun isFullscreen(): Boolean {
    return true
  }

  override fun onResume() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.LegalAgreementsActivity", "onResume", true)
    super.onResume()
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.LegalAgreementsActivity", "onResume", false)
  }

  override fun onStart() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.LegalAgreementsActivity", "onStart", true)
    super.onStart()
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.LegalAgreementsActivity", "onStart", false)
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.LegalAgreementsActivity", "onWindowFocusChanged", true)
    super.onWindowFocusChanged(hasFocus)
  }
}
