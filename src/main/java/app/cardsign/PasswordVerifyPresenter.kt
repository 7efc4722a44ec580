package app.cardsign

import android.os.Handler
import android.text.TextUtils
import android.widget.TextView
import app.anim.CashierUtils
import app.tracking.GaltaNorCallBackCenter
import d.a.a.b.v.metasec.MetaSecReporter
import app.verify.flow.VerifyHandler
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment.VerifyCallback
import org.json.JSONObject

/**
 * Presenter for the password step of verification; its inner listener turns fragment callbacks
 * into a submit request or tracking events.
 */
class PasswordVerifyPresenter() : VerifyHandler() {

	inner class PasswordInputListener() : VerifyCallback {

		/**
		 * Holds the request body until the posted message runs, by which time the activity may
		 * have been closed.
		 */
		inner class PasswordSubmitTask(private val json: JSONObject) : Runnable {
			override fun run() {
				val activity = this@PasswordVerifyPresenter.navigator.context
				// Only submit while the hosting activity is still alive
				if (activity != null && !(activity as BaseActivity).isFinishing) {
					this@PasswordVerifyPresenter.navigator.config.submitVerify(json, this@PasswordVerifyPresenter)
				}
			}
		}

		/**
		 * Counts one more failed attempt before reporting, so the event carries the updated count;
		 * the click type sent is 1.
		 */
		override fun onVerifyFailed() {
			this@PasswordVerifyPresenter.failCount++
			val navigator = this@PasswordVerifyPresenter.navigator
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).f()
			val voucherText2 = this@PasswordVerifyPresenter.getVoucherText(null)
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).g()
			val isFingerprintDefault = this@PasswordVerifyPresenter.getCheckboxState(null)
			val resultCode = this@PasswordVerifyPresenter.resultCode
			val failCount = this@PasswordVerifyPresenter.failCount
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).g()
			// The style lookup runs after the g() call above; the same f/g/e sequence repeats in
			// each reporting method, so keep the order together when changing one of them.
			val defalutGuideType: String? = this@PasswordVerifyPresenter.getBioSwitchStyle(null, (this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).e())
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).g()
			CashierUtils.reportPasswordVerifyClick(navigator, 1, voucherText2, "指纹", isFingerprintDefault, resultCode, failCount, defalutGuideType, this@PasswordVerifyPresenter.getAwardsShow(null, (this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).e()), this@PasswordVerifyPresenter.buildAwardsInfo())
		}

		override fun submitPassword(pwd: String) {
			// The password is stored in the navigator extras as well as in the request body, so
			// later steps can read it from there.
			this@PasswordVerifyPresenter.navigator.extras.put("pwd", pwd)
			val passwordCallback = this@PasswordVerifyPresenter.passwordCallback
			if (passwordCallback != null) {
				(passwordCallback as PasswordFragmentCallback).g()
			}
			// Appending "" leaves the value a String; the page height is saved before the request
			// is sent.
			this@PasswordVerifyPresenter.navigator.extras.put("result_height", this@PasswordVerifyPresenter.getPageHeight().toString() + "")
			val json = JSONObject()
			try {
				json.put("pwd", pwd)
				// The request type is a fixed string ("6"), not a number, so the value type in the
				// JSON stays a string.
				json.put("req_type", "6")
				json.put("selected_open_nopwd", this@PasswordVerifyPresenter.isNoPwdSelected())
				// Loading is shown and the refresh flag set before posting; the submit runs on a
				// later message, so the spinner appears first.
				this@PasswordVerifyPresenter.passwordFragment.showLoading()
				this@PasswordVerifyPresenter.needsRefresh = true
				// A new Handler binds to the calling thread's looper, so this must be called on a
				// thread that has one, such as the UI thread.
				Handler().post(PasswordSubmitTask(json))

			} catch (e : Exception) {
			}
		}

		/**
		 * The tip is stored as the string "1" or "0", and the click type is 2 when enabling and 3
		 * when disabling, unlike 1 for a failed attempt.
		 */
		override fun onBiometricSwitch(enabled: Boolean) {
			if (enabled) {
				this@PasswordVerifyPresenter.biometricTip = "1"
			} else {
				this@PasswordVerifyPresenter.biometricTip = "0"
			}
			val navigator = this@PasswordVerifyPresenter.navigator
			val i = if (enabled) 2 else 3
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).f()
			val voucherText2 = this@PasswordVerifyPresenter.getVoucherText(null)
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).g()
			val isFingerprintDefault = this@PasswordVerifyPresenter.getCheckboxState(null)
			val resultCode = this@PasswordVerifyPresenter.resultCode
			val failCount = this@PasswordVerifyPresenter.failCount
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).g()
			val defalutGuideType: String? = this@PasswordVerifyPresenter.getBioSwitchStyle(null, (this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).e())
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).g()
			CashierUtils.reportPasswordVerifyClick(navigator, i, voucherText2, "指纹", isFingerprintDefault, resultCode, failCount, defalutGuideType, this@PasswordVerifyPresenter.getAwardsShow(null, (this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).e()), this@PasswordVerifyPresenter.buildAwardsInfo())
		}

		override fun reportForgetClick() {
			val navigator = this@PasswordVerifyPresenter.navigator
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).f()
			val voucherText = this@PasswordVerifyPresenter.getVoucherText(null)
			var verifyForgetView : TextView? = null
			// The content view may be null; the button text then falls back to "" so "button_name"
			// is always present in the event.
			if (this@PasswordVerifyPresenter.passwordFragment.contentView !== null) {
				verifyForgetView = this@PasswordVerifyPresenter.passwordFragment.contentView!!.forgetPwdView
			}
			val forgetText = verifyForgetView?.text?.toString()?: ""
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).g()
			val isFingerprintDefault = this@PasswordVerifyPresenter.getCheckboxState(null)
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).g()
			val bioSwitchStyle = this@PasswordVerifyPresenter.getBioSwitchStyle(null, (this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).e())
			val resultCode = this@PasswordVerifyPresenter.resultCode


			val buildAwardsInfo = this@PasswordVerifyPresenter.buildAwardsInfo()
			val jSONObject2 = CashierUtils.buildLogParams(navigator)
			try {
				// The activity label is only added when non-empty, so the event has no key at all
				// instead of an empty value.
				if (!TextUtils.isEmpty(voucherText)) {
					jSONObject2.put("activity_label", voucherText)
				}
				jSONObject2.put("button_name", forgetText)
				jSONObject2.put("fingerprint_type", "指纹")
				jSONObject2.put("is_fingerprint_default", isFingerprintDefault)
				jSONObject2.put("guide_type", bioSwitchStyle)
				// "time" carries the input counter (resultCode), not a clock time.
				jSONObject2.put("time", resultCode)

			} catch (e: Exception) {
			}
			// The merged event is sent even if filling the params threw part way, carrying
			// whatever keys were set.
			GaltaNorCallBackCenter.getInstance().reportMergedEvent("wallet_password_verify_page_forget_click", buildAwardsInfo, jSONObject2)
			MetaSecReporter.report("caijing_forget_pay_pwd_request")
		}

		override fun reportOtherPopClick(buttonName: String?) {
			val tradeConfirmResponse = this@PasswordVerifyPresenter.lastResponse
			// Nothing is reported until a trade response exists; "time" then comes from its
			// forget-password info.
			if (tradeConfirmResponse != null) {
				val navigator = this@PasswordVerifyPresenter.navigator
				val time = tradeConfirmResponse!!.forget_pwd_info.times
				try {
					val jSONObject = CashierUtils.buildLogParams(navigator)
					jSONObject.put("time", time)
					jSONObject.put("button_name", buttonName)
					GaltaNorCallBackCenter.getInstance().reportEvent("wallet_other_verify_pop_click", jSONObject)
				} catch (e: Throwable) {
				}

			}
		}

		override fun reportInputEvent() {
			val navigator = this@PasswordVerifyPresenter.navigator
			// The counter is incremented before the event, so the first input is reported with
			// time 1.
			val i = this@PasswordVerifyPresenter.resultCode + 1
			this@PasswordVerifyPresenter.resultCode = i
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).f()
			val voucherText = this@PasswordVerifyPresenter.getVoucherText(null)
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).g()
			val isFingerprintDefault = this@PasswordVerifyPresenter.getCheckboxState(null)
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).g()
			val bioSwitchStyle = this@PasswordVerifyPresenter.getBioSwitchStyle(null, (this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).e())
			val verifyDesc2 = this@PasswordVerifyPresenter.getVerifyDesc((this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).d())
			val bioType = this@PasswordVerifyPresenter.getBioType((this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).h())
			val buildAwardsInfo = this@PasswordVerifyPresenter.buildAwardsInfo()
			val jSONObject2 = CashierUtils.buildLogParams(navigator)
			try {
				jSONObject2.put("time", i)
				jSONObject2.put("fingerprint_type", "指纹")
				jSONObject2.put("is_fingerprint_default", isFingerprintDefault)
				jSONObject2.put("guide_type", bioSwitchStyle)
				jSONObject2.put("tips_label", verifyDesc2)
				jSONObject2.put("enable", bioType)
				if (!TextUtils.isEmpty(voucherText)) {
					jSONObject2.put("activity_label", voucherText)
				}
			}
			catch (e: Exception) {

			}

			GaltaNorCallBackCenter.getInstance().reportMergedEvent("wallet_password_verify_page_input", buildAwardsInfo, jSONObject2)
		}
	}
}
