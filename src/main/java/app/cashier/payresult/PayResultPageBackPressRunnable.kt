/*
 * Presses back on the owner page's activity, skipping it when the context is null or the activity
 * is already finishing.
 */
package app.cashier.payresult

import android.app.Activity

class PayResultPageBackPressRunnable(private val owner: PayResultPage): Runnable {

	override fun run() {
		val context = owner.ownerContext
		if (context != null && !(context as Activity).isFinishing) {
			val context = owner.ownerContext
			if (context != null) {
				(context as Activity).onBackPressed()
			}
		}
	}
}
