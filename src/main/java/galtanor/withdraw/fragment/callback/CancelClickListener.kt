/*
 * Handles the cancel button of the complete-user-info dialog: closes the dialog and reports the
 * click with the current amount input, without opening any completion page.
 */
package galtanor.withdraw.fragment.callback

import android.view.View

import com.android.ttcjpaysdk.thirdparty.balancewithdraw.fragment.CJPayWithdrawMainFragment

class CancelClickListener(val fragment: CJPayWithdrawMainFragment, hintTitle: String?, completeType: String?, completeUrl: String?) : View.OnClickListener {



	override fun onClick(view: View?)
	{
		fragment.completeInfoDialog?.dismiss()

		val presenter = fragment.presenter
		if (presenter != null) {
			var inputText: String? = null
			val basePage = fragment.basePage
			// Input text stays null when the fragment has no base page.
			if (basePage != null) {
				inputText = basePage.getInputText()
			}

			presenter.reportCompleteInfoClick(inputText, "取消");
		}
	}

}
