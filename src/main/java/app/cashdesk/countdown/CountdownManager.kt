/*
 * Runs the payment time-out countdown for a cashier screen and shows a dialog when it expires. A
 * LeftTimeTimer built with this manager calls back on each tick and at the end. On each call it
 * formats the remaining milliseconds with formatLeftTime and passes the text to listener, but only
 * when the checkout response enables showing left time. At the end it shows the time-out dialog
 * unless a pay result with code 0 is recorded, then posts a StartEvent. Updates are dropped while
 * listener is null.
 */
package app.cashdesk.countdown

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import app.cashdesk.ui.CashierParams
import app.eventbus.EventBus
import app.pay.event.StartEvent
import app.tracking.GaltaNorCallBackCenter
import app.pay.cashdesk.integrated.counter.data.ShareData
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorCommonDialog
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.TimeZone

@SuppressLint("SimpleDateFormat")
class CountdownManager(val context: Context) {
  var countdownTimer: LeftTimeTimer? = null
  var dialog: GaltaNorCommonDialog? = null
  var listener: CountdownListener? = null

  /**
   * Formats the millisecond count as a clock in GMT, so it reads as a duration rather than a time
   * of day. For example, 125000 ms gives "02:05", which is then inserted into the remaining-time
   * string.
   */
  fun formatLeftTime(context: Context, time: Long): String {
    val dateFormat = SimpleDateFormat("mm:ss")
    dateFormat.timeZone = TimeZone.getTimeZone("GMT+00:00")
    val date = dateFormat.format(time)
    return context.resources.getString(R.string.cj_pay_remaining_time, date)
  }

  fun showTimeoutDialog() {
    // Both dialogs below cast context to Activity, so context must be an Activity.
    if (!CJPayViewUtils.isContextValid(context)) return
    if (GaltaNorCallBackCenter.getInstance()
        .blockDialog != null) GaltaNorCallBackCenter.getInstance()
        .blockDialog?.showBlockDialog(context as Activity, false, null)
    // The dialog is built once and reused on later time-outs. Its button dismisses it, calls
    // listener.onConfirm and logs a click event.
    if (dialog == null) {
      val builder =
          CJPayViewUtils.createDialogBuilder(context as Activity)

      builder.title = context.resources.getString(
          R.string.cj_pay_time_countdown_finish_dialog_title)
      builder.singleText = context.resources.getString(R.string.cj_pay_i_know)
      builder.singleListener = View.OnClickListener {
        dialog?.dismiss()
        listener?.onConfirm()

        CashierParams.logCommonEvent("wallet_order_timeout_pop_click", JSONObject())
      }
      builder.height = 270
      dialog =
          CJPayViewUtils.buildDialog(builder)
    }
    dialog?.show()

    CashierParams.logCommonEvent("wallet_order_timeout_pop_imp", JSONObject())
  }

  class LeftTimeTimer(millisInFuture: Long, countDownInterval: Long, countdownManager: CountdownManager) : CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * A weak reference lets the pending timer run without keeping the manager and its context
     * alive. Callbacks return quietly once the manager is gone.
     */
    var managerRef: WeakReference<CountdownManager> = WeakReference(countdownManager)

    override fun onFinish() {
      try {
        val countdownManager = managerRef.get() ?: return
        if (!CJPayViewUtils.isContextValid(
                countdownManager.context)) return
        val whetherShowLeftTime =
            ShareData.checkoutResponse?.data?.cashdesk_show_conf?.whether_show_left_time ?: false
        if (whetherShowLeftTime) {
          countdownManager.listener?.onLeftTimeChanged(
              countdownManager.formatLeftTime(countdownManager.context, 0))
        }

        // A missing pay result or any non-zero code counts as unpaid and shows the dialog.
        // StartEvent is posted in either case.
        if (GaltaNorCallBackCenter.getInstance()
            .payResult == null || (GaltaNorCallBackCenter.getInstance()
            .payResult?.code != 0)) {
          countdownManager.showTimeoutDialog()
        }
        EventBus.post(StartEvent())
      } catch (e: Throwable) {
      }
    }

    override fun onTick(millisUntilFinished: Long) {
      try {
        val countdownManager = managerRef.get() ?: return
        if (!CJPayViewUtils.isContextValid(
                countdownManager.context)) return
        val whetherShowLeftTime =
            ShareData.checkoutResponse?.data?.cashdesk_show_conf?.whether_show_left_time ?: false
        if (whetherShowLeftTime) {
          countdownManager.listener?.onLeftTimeChanged(
              countdownManager.formatLeftTime(countdownManager.context, millisUntilFinished))
        }
      } catch (e: Throwable) {
      }
    }
  }

  interface CountdownListener {
    fun onLeftTimeChanged(time: String)
    fun onConfirm()
  }

}
