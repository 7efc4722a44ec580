/*
 * Handles the confirm button of the complete-user-info dialog: it closes the dialog, opens the
 * completion page according to the completion type, then reports the click with the current amount
 * input. An "h5" type starts the page through the H5 service with host info from the balance
 * cache; a "lynx" type hands the URL to a scheme opener. Any other type opens nothing, but the
 * click is still reported.
 */
package galtanor.withdraw.fragment.callback

import android.view.View

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.thirdparty.balancewithdraw.fragment.CJPayWithdrawMainFragment

import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo.GaltaNorHostInfoUtils
import galtanor.balance.model.BalanceCache

class CompleteInfoClickListener(val fragment: CJPayWithdrawMainFragment, hintTitle: String?, val completeType: String?, val completeUrl: String?) : View.OnClickListener {


	override fun onClick(view: View?)
	{
		fragment.completeInfoDialog?.dismiss()
		if ("h5" == completeType) {
			val url = completeUrl
			if (url != null) {
				// A page opens only for a non-blank URL while the fragment's activity exists and
				// is not finishing.
				var canOpen = false
				if (!url.isBlank()) {
					val activity = fragment.activity
					if (activity != null && !activity.isFinishing) {
						canOpen = true
					}
				}
				if (canOpen) {
					val iGaltaNorH5Service = GaltaNorServiceManager.getInstance()
						.getIService(ICJPayH5Service::class.java) as ICJPayH5Service?

					iGaltaNorH5Service?.startH5(
						H5ParamBuilder().setContext(fragment.activity).setUrl(url)
							.setHostInfo(GaltaNorHostInfoUtils.toJson(BalanceCache.hostSource))
					);
				}
			}
		} else if ("lynx" == completeType) {
			val url = completeUrl
			if (url != null) {
				var canOpen = false
				if (!url.isBlank()) {
					val activity = fragment.activity
					if (activity != null && !activity.isFinishing) {
						canOpen = true
					}
				}
				if (canOpen) {
					// The activity-level opener takes precedence over the app-level one; with
					// neither set, nothing opens.
					if (GaltaNorCallBackCenter.getInstance().activitySchemeOpener != null) {
						GaltaNorCallBackCenter.getInstance().activitySchemeOpener.openScheme(fragment.context, url)
					} else if (GaltaNorCallBackCenter.getInstance().appSchemeOpener != null) {
						GaltaNorCallBackCenter.getInstance().appSchemeOpener.openScheme(url)
					}
				}
			}
		}
		val presenter2 = fragment.presenter
		if (presenter2 != null) {
			presenter2.reportCompleteInfoClick(fragment.basePage?.getInputText(), "去完善")
		}
	}

}
