/*
 * Runs the owner page's completeListener, but only while its context, used as an Activity, is not
 * finishing.
 */
package app.cashier.payresult

import android.app.Activity

class CompleteRunnable(private val owner: PayResultPage) : Runnable {

	override fun run() {
		val context = owner.ownerContext
		if (context != null && !(context as Activity).isFinishing) {
			val listener = owner.completeListener
			if (listener != null) {
				listener.P1()
			}
		}
	}
}
