/*
 * Mirrors a countdown timer onto the withdraw activity's countdown holder as whole seconds, ending
 * at zero; inactivity changes nothing.
 */
package galtanor.withdraw.countdown

import com.android.ttcjpaysdk.thirdparty.balancewithdraw.activity.GaltaNorWithdrawActivity

import app.anim.CountDownManager

class WithdrawCountdownListener(val activity: GaltaNorWithdrawActivity) : CountDownManager.TimerListener {

    /**
     * Division truncates: 2999 ms left shows 2 seconds.
     */
    override fun onTick(millisUntilFinished: Long)
    {
		// seconds left
		this.activity.getCountdownHolder().setCountdownSeconds((millisUntilFinished / 1000).toInt())
	}


	override fun onFinish()
	{
		this.activity.getCountdownHolder().setCountdownSeconds(0)
	}


	override fun onInactive()
	{
	}

}
