/*
 * Countdown listener that rebuilds the card-type screen when its timer finishes. It reruns the
 * activity's bind, data, view and action setup in that order, then moves on with next().
 */
package app.bindcard.renlatix.listener

import android.content.Intent
import app.anim.CountDownManager
import app.anim.TimerListener
import com.android.ttcjpaysdk.bindcard.renlatix.ui.SelectBankCardTypeActivity as SelectBankCardType2Activity
import pay.ui.dialog.LoadingDialogManager

class ChangeBankCardTimer : TimerListener {
    val activity: SelectBankCardType2Activity
    constructor(activity: SelectBankCardType2Activity, intent: Intent?){
        this.activity = activity
    }

    override fun onInactive() {

    }

    override fun onTick(millisUntilFinished: Long) {

    }

    /**
     * After the rebuild, the loading dialog is dismissed and the "change_bank_card_timer"
     * countdown is cancelled by name. Ticks and inactivity do nothing.
     */
    override fun onFinish() {
        activity.bindViews()
        activity.initData()
        activity.initViews()
        activity.initActions()
        activity.next()
        LoadingDialogManager.cancelLoading()
        CountDownManager.cancel2("change_bank_card_timer")
    }
}
