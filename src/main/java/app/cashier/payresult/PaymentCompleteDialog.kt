/*
 * A payment-result page that closes itself by writing a result code and callback info into the
 * GaltaNorCallBackCenter singleton, telling statusCallback the status changed to false and calling
 * onBackPressed on the owning activity. The error, clear, dismiss and countdown-limit paths all go
 * through finishWithCode with their own codes, while showEmpty reports 0. For a WeChat H5 trade,
 * finishWithCode shows a retry/return dialog instead, which exists only after initData has built
 * it. That dialog's buttons are CompleteClickListener and ReturnClickListener, which read
 * commonDialog and text from this page and write their own codes.
 */
package app.cashier.payresult

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import app.anim.ToastUtils2
import app.cashdesk.ui.CashierParams
import app.tracking.GaltaNorCallBackCenter
import app.util.text.TextHelper
import app.util.CJPayViewUtils
import app.pay.cashdesk.integrated.counter.data.ShareData
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.quasavex.assistantphone.R
import java.util.LinkedHashMap

class PaymentCompleteDialog(
	contentView: View,
	pageType: Int
) : BaseCounterPage(contentView, pageType) {

	/**
	 * Built once in initData and reused after that; both click listeners dismiss the dialog
	 * through this field.
	 */
	var commonDialog: GaltaNorCommonDialog? = null
	var completeRootView: LinearLayout
	var dialogRootView: LinearLayout

	init {
		completeRootView = contentView.findViewById(R.id.cj_pay_payment_complete_root_view)
		dialogRootView =
			contentView.findViewById(R.id.cj_pay_view_payment_complete_dialog_root_view)
	}

	override fun initView() {
	}

	override fun bindListeners() {
	}

	/**
	 * The commonDialog == null guard stops repeated calls from building a second dialog, and
	 * nothing is built without a context.
	 */
	override fun initData() {
		val context = ownerContext
		if (context != null && commonDialog == null) {
			val builder = CJPayViewUtils.createDialogBuilder(context as Activity?)
			builder!!.title = TextHelper.getResourceString(ownerContext, "context",  R.string.cj_pay_is_return)
			builder!!.rightText = TextHelper.getResourceString(ownerContext, "context", R.string.cj_pay_retry)
			builder!!.leftText =
				TextHelper.getResourceString(ownerContext, "context", R.string.cj_pay_return)
			builder!!.rightListener = CompleteClickListener(
				this
			)
			builder!!.leftListener = ReturnClickListener(
				this
			)
			builder!!.height = 270
			if (commonDialog != null && ownerContext != null) {
				val window =
					commonDialog?.window as Window

				val activityWindow = (ownerContext as Activity).window

				activityWindow.navigationBarColor = 0

				// Navigation bar height if there is one, otherwise the smaller of the two sizes
				val h =
					if (ToastUtils2.getNavigationBarHeight(
							ownerContext
						)
						> 0
					) {
						ToastUtils2.getNavigationBarHeight(
							ownerContext
						)
					} else {
						if (ToastUtils2.getScreenHeight(
								ownerContext
							)
							<= ToastUtils2.getStatusBarHeight(
								ownerContext
							)
						) {
							ToastUtils2.getScreenHeight(
								ownerContext
							)
						} else {
							ToastUtils2.getStatusBarHeight(
								ownerContext
							)
						}
					}

				if (CashierParams.isLandscape(
						null,
						ownerContext
					)
				) {
					val attrs = window.attributes

					attrs.x = 0
					attrs.y = (h -
							ToastUtils2.dipToPx(
								ownerContext,
								107.0f
							)) / 2
					window.attributes = attrs
					window.setGravity(81)
				} else {
					val attrs =
						window.attributes
					attrs.x = 0
					attrs.y = 0
					window.attributes = attrs
					window.setGravity(17)
				}
			}

			// The built dialog ignores outside touches and, through BackKeyBlocker, the first back
			// press, so only its buttons close it.
			commonDialog = CJPayViewUtils.buildDialog(builder)
			if (commonDialog != null) {
				commonDialog!!.setCanceledOnTouchOutside(false)
			}
			if (commonDialog != null) {
				commonDialog!!.setOnKeyListener(BackKeyBlocker)
			}
		}
	}

	override fun showLoading() {
	}

	override fun hideLoading() {
	}

	/**
	 * Each of these exits reports its own status through finishWithCode: 102 here, 101 for
	 * clearState and 103 for dismiss.
	 */
	override fun showError() {
		finishWithCode(102)
	}

	override fun clearState() {
		finishWithCode(101)
	}

	/**
	 * Ends with 101 once the countdown helper reports its limit, otherwise schedules another
	 * round; with no helper nothing happens.
	 */
	override fun refreshContent() {
		if (countdownHelper != null && countdownHelper!!.hasReachedLimit()) {
			finishWithCode(101)
		} else if (countdownHelper != null) {
			countdownHelper!!.schedule()
		}
	}

	override fun showMessage(errorCode: String) {
		if (countdownHelper != null && countdownHelper!!.hasReachedLimit()) {
			finishWithCode(101)
		} else if (countdownHelper != null) {
			countdownHelper!!.schedule()
		}
	}

	/**
	 * Reports result code 0 with the same callback-info rules as finishWithCode, but never shows
	 * the retry/return dialog.
	 */
	override fun showEmpty() {
		val callBackCenter = GaltaNorCallBackCenter.getInstance()

		callBackCenter.setResultCode(0)

		val payMethod: String? = text

		var callBackInfoMap: MutableMap<String, String>?

		if (callBackCenter.payResult != null) {
			callBackInfoMap = LinkedHashMap<String, String>()
			val result = callBackCenter.payResult
			if (result != null && result.callBackInfo != null) {
				callBackInfoMap.putAll(
					callBackCenter.payResult!!.callBackInfo
				)
				if (!TextUtils.isEmpty(payMethod)) {
					callBackInfoMap["tt_cj_pay_payment_method"] =
						payMethod ?: ""
				}
			} else if (!TextUtils.isEmpty(payMethod)) {
				callBackInfoMap["tt_cj_pay_payment_method"] =
					payMethod ?: ""
			} else {
				callBackInfoMap = null
			}
		} else {
			callBackInfoMap = LinkedHashMap<String, String>()
		}

		callBackCenter.setCallBackInfo(callBackInfoMap)

		if (statusCallback != null) {
			statusCallback!!.onStatusChanged(false)
		}
		// When the countdown count is 1, the back press waits 200 ms and checks again that the
		// activity is not finishing; otherwise it happens at once. The helper is cancelled after
		// either path.
		if (countdownHelper != null && countdownHelper!!.count == 1) {
			completeRootView.postDelayed({
				val context = ownerContext
				if (context != null && !(context as Activity).isFinishing) {
					(ownerContext as Activity).onBackPressed()
				}
			}, 200L)
		} else if (ownerContext != null) {
			(ownerContext as Activity).onBackPressed()
		}
		if (countdownHelper != null) {
			countdownHelper!!.cancel()
		}
	}

	override fun dismiss() {
		finishWithCode(103)
	}

	/**
	 * Dismisses the dialog before the base release so it is not left showing.
	 */
	override fun release() {
		if (commonDialog != null) {
			commonDialog!!.dismiss()
		}
		super.release()
	}

	/**
	 * With deferred, the reveal is posted to run later on completeRootView's message queue;
	 * otherwise the activity is set to full screen first and the root is shown at once. A null
	 * context does nothing.
	 */
	override fun setEnabled(deferred: Boolean) {
		val context: Context? = ownerContext
		if (context == null) {

		} else if (deferred) {
			completeRootView.post { dialogRootView.visibility = View.VISIBLE }
		} else {
			ToastUtils2.setFullScreen((context as Activity))
			dialogRootView.visibility = View.VISIBLE
		}
	}

	/**
	 * Hides the content and stops the countdown on every path before it decides whether to leave
	 * the page.
	 */
	private fun finishWithCode(statusCode: Int) {
		dialogRootView.visibility = View.GONE
		if (countdownHelper != null) {
			countdownHelper!!.cancel()
		}
		// A WeChat H5 payment shows the retry/return dialog instead of leaving the page
		if (ownerContext != null &&
			presenter != null &&
			presenter!!.data != null &&
			presenter!!.data!!.trade_info != null &&
			"wx" == presenter!!.data!!.trade_info.ptcode &&
			ShareData.payInfoResponse != null &&
			ShareData.payInfoResponse.data != null &&
			ShareData.payInfoResponse.data.pay_params != null &&
			"MWEB" == ShareData.payInfoResponse.data.pay_params.trade_type
		) {
			// This branch writes no result code, and it returns without effect if the dialog is
			// already showing, the activity is finishing or the dialog has not been built.
			if (ownerContext != null && commonDialog != null) {
				if (commonDialog!!.isShowing()) {
					return
				} else if (!(ownerContext as Activity).isFinishing() && commonDialog != null) {
					commonDialog!!.show()
					return
				} else {
					return
				}
			} else {
				return
			}
		} else {
			// Normal exit: notify statusCallback, store statusCode and the callback info, then
			// call onBackPressed on the activity.
			if (statusCallback != null) {
				statusCallback!!.onStatusChanged(false)
			}

			val callBackCenter = GaltaNorCallBackCenter.getInstance()

			callBackCenter.setResultCode(statusCode)

			val payMethod: String? = text

			// Example: a pay result with callback info {k=v} and empty text gives {k=v}, while a
			// pay result without callback info and with empty text gives null.
			var callBackInfoMap: MutableMap<String, String>?

			if (callBackCenter.payResult != null) {
				callBackInfoMap = LinkedHashMap<String, String>()
				val result = callBackCenter.payResult
				if (result != null && result.callBackInfo != null) {
					callBackInfoMap.putAll(
						callBackCenter.payResult!!.callBackInfo
					)
					if (!TextUtils.isEmpty(payMethod)) {
						callBackInfoMap["tt_cj_pay_payment_method"] =
							payMethod ?: ""
					}
				} else if (!TextUtils.isEmpty(payMethod)) {
					callBackInfoMap["tt_cj_pay_payment_method"] =
						payMethod ?: ""
				} else {
					callBackInfoMap = null
				}
			} else {
				callBackInfoMap = LinkedHashMap<String, String>()
			}

			callBackCenter.setCallBackInfo(callBackInfoMap)

			if (ownerContext != null) {
				(ownerContext as Activity).onBackPressed()
				return
			} else {
				return
			}
		}
	}
}
