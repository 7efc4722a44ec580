/*
 * Handles the next-step tap on the agreement view. Called with true, it asks the user to accept
 * the agreements; called with false, it starts the authorization request. The accept path reads an
 * A/B switch and asks the pay service manager for an agreement dialog service. It falls back to a
 * toast when the switch is off or no dialog is returned. Agreeing in the dialog marks the box and
 * clicks the next button again. The request path posts through the fragment's presenter and hands
 * the reply to a RealNameAuthResponseCallback.
 */
package app.realnameauth.callback

import androidx.fragment.app.DialogFragment
import app.anim.ToastUtils2
import app.auth.agreement.AuthAgreementView
import app.auth.model.AuthInfo
import app.realnameauth.tracking.AuthTracker
import app.experiment.ABTestManager
import com.android.ttcjpaysdk.base.auth.fragment.GaltaNorRealNameAuthFragment
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayAgreementDialogService
import com.quasavex.assistantphone.R
import org.json.JSONObject

class AgreementCheckCallback(private val view: AuthAgreementView, private val presenter: AuthInfo, private val fragment: GaltaNorRealNameAuthFragment, jsonObject: JSONObject?) : AuthAgreementView.NextStepListener {
  override fun onNextStep(checked: Boolean) {
    if (checked) {
      val pageSwitch = ABTestManager.agreementDialogSwitch.getValue(true)
      // "0" turns the agreement dialog off; only a toast is shown then
      if (pageSwitch != "0") {
        // The cast is nullable, so a missing service yields a null dialog and leads to the toast
        // below.
        val dialogService = GaltaNorServiceManager.getInstance().getIService(ICJPayAgreementDialogService::class.java) as ICJPayAgreementDialogService?
        val dialogFragment = dialogService?.getAgreementDialog(
          presenter.agreementInfo.agreement_contents.size,
          true,
          { agreementTextView, agreementClick -> view.setupAgreements(presenter.agreementInfo.agreement_contents, presenter.agreementInfo.second_agreement_contents, agreementTextView, agreementClick) },
          object : ICJPayAgreementDialogService.IBtnAction {
            override fun agree(dialog: DialogFragment) {
              dialog.dismiss()
              view.updateAgreementChecked(true)
              // The box is marked before the click is fired; if nextButton is null, nothing is
              // clicked.
              view.nextButton?.performClick()
            }

            override fun disagree(dialog: DialogFragment) {
              dialog.dismiss()
            }
          },
        )

        if (dialogFragment != null) {
          dialogFragment.show(fragment.parentFragmentManager.beginTransaction(), "agreementDialog")
        } else {
          ToastUtils2.showToast(view.context, view.context.resources.getString(R.string.cj_pay_read_and_agree_protocol))
        }
      } else {
        ToastUtils2.showToast(view.context, view.context.resources.getString(R.string.cj_pay_read_and_agree_protocol))
      }
    } else {
      view.setLoading(true)
      AuthTracker.reportEvent("finance_account_paytobusiness_auth_click1")
      // This throws if the fragment has no presenter, and by then the loading state is already on.
      val request = fragment.presenter!!
      val authorizeItem = fragment.authorizeItem
      val callback = RealNameAuthResponseCallback(fragment)
      val params = JSONObject()
      params.put("merchant_id", request.merchantId ?: "")
      params.put("authorize_item", authorizeItem)
      request.post(params, "tp.customer.api_create_authorization", callback)
    }
  }
}
