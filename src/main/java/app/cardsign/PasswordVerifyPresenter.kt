/*
 * Runs the password step of payment verification. onHeightChanged with status 0 opens a
 * VerifyPasswordFragment, wired to a PasswordInputListener for its input events and to the
 * PasswordPageHost for payment data read from the navigator's config. A submitted password is
 * posted to submitTradeConfirm along with this presenter. The answer comes back through canHandle,
 * which keeps it in lastResponse and, on WRONG_PASSWORD, shows either the lock tip or a
 * retries-left error. The counters and flags kept here feed the tracking reports sent on each
 * click or input. passwordFragment must be set by onHeightChanged before canHandle, bindData,
 * release or onKeepDialogAction run.
 */
package app.cardsign

import android.os.Handler
import android.text.TextUtils
import android.widget.TextView
import app.anim.CashierUtils
import app.tracking.GaltaNorCallBackCenter
import d.a.a.b.v.metasec.MetaSecReporter
import app.verify.flow.VerifyHandler
import app.verify.flow.VerifyNavigator
import app.cashier.model.AgreementCheckInfo
import app.counter.bean.ButtonInfo
import d.a.a.a.k.model.VerifyMarker
import app.pay.sdk.feature.bean.ResponseData
import com.quasavex.assistantphone.R
import com.android.ttcjpaysdk.base.framework.BaseActivity
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment.VerifyCallback
import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyBaseFragment
import com.android.ttcjpaysdk.thirdparty.verify.provider.CJPayVerifyProvider
import com.android.ttcjpaysdk.thirdparty.view.GaltaNorPasswordLockTipDialog
import pay.ui.dialog.PayNavigator
import org.json.JSONObject

/**
 * Extends VerifyHandler, whose navigator supplies the host config, extras, context and fragment
 * stack used throughout.
 */
class PasswordVerifyPresenter(navigator: VerifyNavigator) : VerifyHandler(navigator) {

	/**
	 * Set only in onHeightChanged. getVerifyFragment checks isInitialized, but the response
	 * methods read it directly, so reading it before the page opens throws.
	 */
	lateinit var passwordFragment: VerifyPasswordFragment
	/**
	 * Set to a PasswordPageHost in init and handed to each fragment as its host; the listener
	 * reads it back through casts to PasswordFragmentCallback.
	 */
	var passwordCallback: PasswordFragmentCallback? = null
	/**
	 * Every answer seen by canHandle is kept here, whatever its code. The host's button info and
	 * the other-verify report read it, so they see null until the first response.
	 */
	var lastResponse: ResponseData? = null
	// Wrong passwords counted on this page, and password inputs (reported as "time").
	var failCount = 0
	/**
	 * Not a server code: reportInputEvent adds one on each password input. The forget and input
	 * reports send it as "time", and the click reports pass it to CashierUtils.
	 */
	var resultCode = 0
	/**
	 * Set to "1" or "0" by onBiometricSwitch and sent as biometric_tip by buildAwardsInfo; it
	 * stays empty until the switch is used.
	 */
	var biometricTip = ""
	/**
	 * Read only through isNoPwdSelected, which puts it into selected_open_nopwd of each submit.
	 */
	var selectedOpenNoPwd = false
	var enableFlag = ""
	// Reported with the page's clicks: the face and bio states, and the fingerprint page's move.
	var faceVerifyStatus = 0
	var biometricStatus = 0
	var startPos = 0
	var endPos = 0
	var enableNoPwd = false
	/**
	 * Kept so onTopBarAction can dismiss the tip before it navigates; canHandle replaces it each
	 * time it shows a new one.
	 */
	var lockTipDialog: GaltaNorPasswordLockTipDialog? = null

	init {
		// Made once per presenter, so every page opened by onHeightChanged shares this host and
		// its cached checkInfo.
		passwordCallback = PasswordPageHost()
	}

	/** The fragment's two hooks into this step: its input callbacks and the page host. */
	interface PasswordVerifyCallback : VerifyPasswordFragment.VerifyCallback {
		val presenter: PasswordVerifyPresenter
		fun onVerifyFailed()
		fun submitPassword(pwd: String?)
		fun onBiometricSwitch(enabled: Boolean)
		fun reportForgetClick()
		fun reportOtherPopClick(buttonName: String?)
		fun reportInputEvent()
	}

	/**
	 * What the page asks of the payment; PasswordPageHost implements it from the navigator's host
	 * config and lastResponse.
	 */
	interface PasswordFragmentCallback : VerifyPasswordFragment.VerifyHost {
		val presenter: PasswordVerifyPresenter
		fun prepareState()
		fun refreshState()
		fun getAgreementCheckInfo(): AgreementCheckInfo
		fun getButtonInfo(): ButtonInfo
		fun getVerifyDesc(): ButtonInfo?
		fun getMerchantId(): String?
		fun getVerifyMarker(): VerifyMarker?
		fun onBackClick()
		fun getHintText(): String?
		fun onLayoutUpdated()
		fun onVerifyStart()
		fun getVoucherInfo(): VoucherInfo
		fun onDiscountChecked()
	}

	/** Whether this payment carries a voucher (the keep dialog then speaks of the discount). */
	class VoucherInfo(@JvmField val mHasVoucher: Boolean)

	class PasswordFragmentOwner(@JvmField val presenter: PasswordVerifyPresenter)

	/** The page's host: what the password page reads of this payment. */
	inner class PasswordPageHost : PasswordFragmentCallback {
		override val presenter: PasswordVerifyPresenter
			get() = this@PasswordVerifyPresenter
		/**
		 * Cached trade info. It is null until prepareState runs, and it stays null while the
		 * response provider or its tradeInfo is null.
		 */
		var checkInfo: AgreementCheckInfo? = null

		// The no-password guide of this payment is read again before each report.
		override fun prepareState() {
			checkInfo = navigator.host.config.responseProvider?.tradeInfo
		}

		/**
		 * The same as prepareState, so each refresh call in the listener re-reads the config.
		 */
		override fun refreshState() = prepareState()

		override fun getAgreementCheckInfo(): AgreementCheckInfo {
			// Loads on first use. A null result is not cached, so it is looked up again on each
			// call until it exists.
			if (checkInfo == null) prepareState()
			return checkInfo ?: AgreementCheckInfo()
		}

		/**
		 * Never null: with no response yet, an empty ButtonInfo is returned.
		 */
		override fun getButtonInfo(): ButtonInfo = lastResponse?.button_info ?: ButtonInfo()

		/**
		 * Unlike getButtonInfo this keeps null, which getVerifyDesc(info) turns into an empty
		 * string.
		 */
		override fun getVerifyDesc(): ButtonInfo? = lastResponse?.button_info

		override fun getMerchantId(): String? = navigator.host.config.merchantInfo?.merchantId

		override fun getVerifyMarker(): VerifyMarker? = navigator.host.config.extraProvider

		override fun onBackClick() {
			// Back changes the navigator's verify type instead of popping the page here.
			navigator.selectVerifyType("无")
		}

		/**
		 * Reads the quota text from the cached trade info, loading that info first if needed.
		 */
		override fun getHintText(): String? = getAgreementCheckInfo()?.pswdQuota

		// The panel laid itself out (also while it reports its height): the payment state is read again;
		// the stack takes the page's height when the page opens.
		override fun onLayoutUpdated() = prepareState()

		// The page's fingerprint button starts the fingerprint step.
		override fun onVerifyStart() {
			navigator.selectVerifyType("指纹")
		}

		/**
		 * True only when the extra provider is a CJPayVerifyProvider.VerifyParams whose pay info
		 * lists at least one voucher number. Any other provider, or a null or empty list, gives
		 * false.
		 */
		override fun getVoucherInfo(): VoucherInfo =
			VoucherInfo((navigator.host.config.extraProvider as? CJPayVerifyProvider.VerifyParams)?.getPayInfo()?.voucher_no_list?.isNotEmpty() == true)

		// The keep dialog asked about the discount: the page's payment state is read again.
		override fun onDiscountChecked() = refreshState()
	}

	// Tracking fields of the page: the no-password box ("1" ticked), the bio switch and the awards shown.
	fun getVoucherText(info: AgreementCheckInfo?): String = (info ?: passwordCallback?.getAgreementCheckInfo())?.pswdQuota ?: ""

	/**
	 * An explicit info wins; with null, the host's cached trade info is read. A missing or false
	 * is_checked gives "0".
	 */
	fun getCheckboxState(info: AgreementCheckInfo?): String = if ((info ?: passwordCallback?.getAgreementCheckInfo())?.is_checked == true) "1" else "0"

	/**
	 * A given style passes through unchanged. Every caller here passes null, so need_guide alone
	 * picks "nopwd_guide" or an empty string.
	 */
	fun getBioSwitchStyle(style: String?, info: AgreementCheckInfo?): String = style ?: if (info?.need_guide == true) "nopwd_guide" else ""

	/**
	 * Same rule as getBioSwitchStyle: the callers pass null awards, so need_guide true gives "1"
	 * and anything else "0".
	 */
	fun getAwardsShow(awards: String?, info: AgreementCheckInfo?): String = awards ?: if (info?.need_guide == true) "1" else "0"

	fun getVerifyDesc(info: ButtonInfo?): String = info?.desc ?: ""

	/**
	 * Example: a button whose actionType is BIO_VERIFY gives "1", which reportInputEvent sends as
	 * enable.
	 */
	fun getBioType(info: ButtonInfo?): String = if (info?.actionType == ButtonInfo.ActionType.BIO_VERIFY) "1" else "0"

	/**
	 * A new object on each call, so each report carries the biometricTip current at that moment.
	 */
	fun buildAwardsInfo(): JSONObject = JSONObject().put("biometric_tip", biometricTip)

	override fun onHeightChanged(status: Int, lastHeight: Int, currentHeight: Int, animated: Boolean) {
		// Status 0 asks for the password page; it opens over the stack with the step's callbacks.
		if (status != 0) {
			return
		}
		navigator.selectVerifyType("密码")
		// Each status 0 builds a fresh fragment and listener and replaces passwordFragment, so
		// later responses go to the newest page.
		val fragment = VerifyPasswordFragment()
		fragment.callback = PasswordInputListener()
		fragment.host = passwordCallback
		passwordFragment = fragment
		navigator.openFragment(fragment, true, 1, 1, false)
	}

	/**
	 * Null until the page has been opened; the isInitialized check keeps this from throwing on the
	 * lateinit field.
	 */
	override fun getVerifyFragment(): VerifyBaseFragment? = if (this::passwordFragment.isInitialized) passwordFragment else null

	/**
	 * Claims the answer to its own password: a wrong one stays on this page with the tries left,
	 * anything else goes on to the other steps.
	 */
	override fun canHandle(responseData: ResponseData): Boolean {
		// A response has arrived, so the wait flag set by submitPassword is cleared.
		needsRefresh = false
		// Stored before the code check, so answers this step declines are still kept.
		lastResponse = responseData
		// Any other code returns false and declines the response, leaving the page unchanged.
		if (responseData.code != WRONG_PASSWORD) {
			return false
		}
		// A throwaway listener is enough because onVerifyFailed keeps no state of its own: it
		// bumps failCount and sends the failure click report.
		PasswordInputListener().onVerifyFailed()
		// A locked password comes with the lock tip's buttons: the tip opens over the page.
		val lockInfo = responseData.button_info
		val activity = navigator.context as? BaseActivity
		// Without a BaseActivity the tip cannot be built, so the plain error message is shown even
		// when the lock info asks for the tip.
		if (lockInfo.isShow() && activity != null) {
			// Loading stops first, so the page under the dialog no longer shows it.
			passwordFragment.hideLoading()
			// setButtonTexts takes the right button's text before the left one.
			lockTipDialog = GaltaNorPasswordLockTipDialog(activity).setTitle(lockInfo.page_desc)
				.setButtonTexts(lockInfo.right_button_desc, lockInfo.left_button_desc).setListener(LockTipDialogListener(this, activity, lockInfo))
			lockTipDialog?.show()
			return true
		}
		// Example: remain_retry_count 2 formats the wrong-password string with 2; at 0 or below,
		// the server's msg is shown as it is.
		val tips = if (responseData.remain_retry_count > 0) passwordFragment.getString(R.string.cj_pay_password_wrong_tips, responseData.remain_retry_count) else responseData.msg
		passwordFragment.showErrorMessage(true, tips, false)
		// Returning true on both paths marks the wrong-password answer as dealt with by this step.
		return true
	}

	override fun bindData(responseData: ResponseData) {
		needsRefresh = false
		// Shows the response's own msg on the page; the page must already be open.
		passwordFragment.showErrorMessage(true, responseData.msg, true)
	}

	/**
	 * Never claims a response through this path; the wrong-password case is decided in canHandle.
	 */
	override fun handleResponse(responseData: ResponseData, previousHandler: VerifyHandler?): Boolean = false

	/** The request failed on the way: the page takes input again. */
	override fun release() {
		needsRefresh = false
		passwordFragment.hideLoading()
	}

	/**
	 * Sent as selected_open_nopwd with each submit.
	 */
	fun isNoPwdSelected(): Boolean = selectedOpenNoPwd

	/** The user stayed from the keep dialog: the page takes the password again. */
	fun onKeepDialogAction(actionType: Int) {
		// actionType is not read, so every keep-dialog action leads to the same reset.
		needsRefresh = false
		passwordFragment.hideLoading()
		navigator.selectVerifyType("密码")
	}

	companion object {
		/**
		 * The response code that canHandle treats as a wrong password.
		 */
		const val WRONG_PASSWORD = "CD002005"

		/** A lock-tip button: 6 opens the set-password guide, 13 the customer chat; the tip closes first. */
		@JvmStatic
		fun onTopBarAction(owner: PasswordVerifyPresenter, activity: BaseActivity, action: Int) {
			// The tip closes for any action code; codes other than 6 and 13 then do nothing more.
			owner.lockTipDialog?.dismiss()
			when (action) {
				6 -> PayNavigator.openSetPassGuide(activity, owner.buildRequestParams())
				13 -> PayNavigator.openCustomerChat(activity, owner.buildRequestParams())
			}
		}
	}

	/**
	 * Receives the page's input events. It holds no state of its own, so canHandle can create one
	 * just to run onVerifyFailed.
	 */
	inner class PasswordInputListener() : PasswordVerifyCallback {

		override val presenter: PasswordVerifyPresenter
			get() = this@PasswordVerifyPresenter


		/**
		 * Carries the request body from submitPassword to a later turn of the posting thread's
		 * looper.
		 */
		inner class PasswordSubmitTask(private val json: JSONObject) : Runnable {
			override fun run() {
				val activity = this@PasswordVerifyPresenter.navigator.context
				// Only submit while the hosting activity is still alive
				if (activity != null && !(activity as BaseActivity).isFinishing) {
					// If the activity is null or finishing, nothing is sent, and loading and
					// needsRefresh stay as submitPassword left them.
					this@PasswordVerifyPresenter.navigator.config.submitTradeConfirm(json, this@PasswordVerifyPresenter)
				}
			}
		}

		override fun onVerifyFailed() {
			// The count goes up first, so the report below already carries the new failCount.
			this@PasswordVerifyPresenter.failCount++
			val navigator = this@PasswordVerifyPresenter.navigator
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).prepareState()
			val voucherText2 = this@PasswordVerifyPresenter.getVoucherText(null)
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).refreshState()
			val isFingerprintDefault = this@PasswordVerifyPresenter.getCheckboxState(null)
			val resultCode = this@PasswordVerifyPresenter.resultCode
			val failCount = this@PasswordVerifyPresenter.failCount
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).refreshState()
			val defalutGuideType: String? = this@PasswordVerifyPresenter.getBioSwitchStyle(null, (this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).getAgreementCheckInfo())
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).refreshState()
			// The second argument is 1 here, while onBiometricSwitch passes 2 or 3; the other
			// arguments are the same fields in the same order.
			CashierUtils.reportPasswordVerifyClick(navigator, 1, voucherText2, "指纹", isFingerprintDefault, resultCode, failCount, defalutGuideType, this@PasswordVerifyPresenter.getAwardsShow(null, (this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).getAgreementCheckInfo()), this@PasswordVerifyPresenter.buildAwardsInfo())
		}

		override fun submitPassword(pwd: String?) {
			// The password goes both into navigator.extras and into the request body below.
			this@PasswordVerifyPresenter.navigator.extras.put("pwd", pwd)
			val passwordCallback = this@PasswordVerifyPresenter.passwordCallback
			if (passwordCallback != null) {
				(passwordCallback as PasswordFragmentCallback).refreshState()
			}
			this@PasswordVerifyPresenter.navigator.extras.put("result_height", this@PasswordVerifyPresenter.getPageHeight().toString() + "")
			val json = JSONObject()
			try {
				json.put("pwd", pwd)
				json.put("req_type", "6")
				json.put("selected_open_nopwd", this@PasswordVerifyPresenter.isNoPwdSelected())
				// Loading shows and needsRefresh stays true until canHandle, bindData, release or
				// onKeepDialogAction clears it.
				this@PasswordVerifyPresenter.passwordFragment.showLoading()
				this@PasswordVerifyPresenter.needsRefresh = true
				// If building the body throws, the empty catch drops the exception and nothing is
				// posted.
				Handler().post(PasswordSubmitTask(json))

			} catch (e : Exception) {
			}
		}

		/**
		 * Records the switch in biometricTip, then sends the same click report as onVerifyFailed
		 * with 2 for on and 3 for off. failCount is read but not changed.
		 */
		override fun onBiometricSwitch(enabled: Boolean) {
			if (enabled) {
				this@PasswordVerifyPresenter.biometricTip = "1"
			} else {
				this@PasswordVerifyPresenter.biometricTip = "0"
			}
			val navigator = this@PasswordVerifyPresenter.navigator
			val i = if (enabled) 2 else 3
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).prepareState()
			val voucherText2 = this@PasswordVerifyPresenter.getVoucherText(null)
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).refreshState()
			val isFingerprintDefault = this@PasswordVerifyPresenter.getCheckboxState(null)
			val resultCode = this@PasswordVerifyPresenter.resultCode
			val failCount = this@PasswordVerifyPresenter.failCount
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).refreshState()
			val defalutGuideType: String? = this@PasswordVerifyPresenter.getBioSwitchStyle(null, (this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).getAgreementCheckInfo())
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).refreshState()
			CashierUtils.reportPasswordVerifyClick(navigator, i, voucherText2, "指纹", isFingerprintDefault, resultCode, failCount, defalutGuideType, this@PasswordVerifyPresenter.getAwardsShow(null, (this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).getAgreementCheckInfo()), this@PasswordVerifyPresenter.buildAwardsInfo())
		}

		/**
		 * Sends the forget-password click with the link's current text as button_name, then a
		 * separate MetaSec report.
		 */
		override fun reportForgetClick() {
			val navigator = this@PasswordVerifyPresenter.navigator
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).prepareState()
			val voucherText = this@PasswordVerifyPresenter.getVoucherText(null)
			var verifyForgetView : TextView? = null
			// With no content view, the link text falls back to an empty string.
			if (this@PasswordVerifyPresenter.passwordFragment.contentView !== null) {
				verifyForgetView = this@PasswordVerifyPresenter.passwordFragment.contentView!!.forgetPwdView
			}
			val forgetText = verifyForgetView?.text?.toString()?: ""
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).refreshState()
			val isFingerprintDefault = this@PasswordVerifyPresenter.getCheckboxState(null)
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).refreshState()
			val bioSwitchStyle = this@PasswordVerifyPresenter.getBioSwitchStyle(null, (this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).getAgreementCheckInfo())
			val resultCode = this@PasswordVerifyPresenter.resultCode


			val buildAwardsInfo = this@PasswordVerifyPresenter.buildAwardsInfo()
			val jSONObject2 = CashierUtils.buildLogParams(navigator)
			try {
				// activity_label is added only when there is quota text, so an empty quota leaves
				// the key out.
				if (!TextUtils.isEmpty(voucherText)) {
					jSONObject2.put("activity_label", voucherText)
				}
				jSONObject2.put("button_name", forgetText)
				jSONObject2.put("fingerprint_type", "指纹")
				jSONObject2.put("is_fingerprint_default", isFingerprintDefault)
				jSONObject2.put("guide_type", bioSwitchStyle)
				// time here is resultCode, the input count, not failCount.
				jSONObject2.put("time", resultCode)

			} catch (e: Exception) {
			}
			// The awards object with biometric_tip goes as its own argument, apart from the log
			// params.
			GaltaNorCallBackCenter.getInstance().onEvent("wallet_password_verify_page_forget_click", buildAwardsInfo, jSONObject2)
			MetaSecReporter.report("caijing_forget_pay_pwd_request")
		}

		override fun reportOtherPopClick(buttonName: String?) {
			val tradeConfirmResponse = this@PasswordVerifyPresenter.lastResponse
			// Does nothing before any response has arrived; otherwise time comes from the last
			// response's forget_pwd_info.
			if (tradeConfirmResponse != null) {
				val navigator = this@PasswordVerifyPresenter.navigator
				val time = tradeConfirmResponse!!.forget_pwd_info.times
				// Any failure while building or sending the event is swallowed.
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
			// The input is counted before reporting, so the first input reports time 1.
			val i = this@PasswordVerifyPresenter.resultCode + 1
			this@PasswordVerifyPresenter.resultCode = i
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).prepareState()
			val voucherText = this@PasswordVerifyPresenter.getVoucherText(null)
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).refreshState()
			val isFingerprintDefault = this@PasswordVerifyPresenter.getCheckboxState(null)
			(this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).refreshState()
			val bioSwitchStyle = this@PasswordVerifyPresenter.getBioSwitchStyle(null, (this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).getAgreementCheckInfo())
			// tips_label is the last response's button desc, or empty when there is none; enable
			// is "1" only for a BIO_VERIFY button.
			val verifyDesc2 = this@PasswordVerifyPresenter.getVerifyDesc((this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).getVerifyDesc())
			val bioType = this@PasswordVerifyPresenter.getBioType((this@PasswordVerifyPresenter.passwordCallback as PasswordFragmentCallback).getButtonInfo())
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

			GaltaNorCallBackCenter.getInstance().onEvent("wallet_password_verify_page_input", buildAwardsInfo, jSONObject2)
		}
	}
}
