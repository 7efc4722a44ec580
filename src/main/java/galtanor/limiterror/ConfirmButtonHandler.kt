/*
 * Click handler for a text view. It logs a button click labelled "知道了" for the limit-error
 * activity, then finishes that activity.
 */
package galtanor.limiterror

import android.widget.TextView
import com.android.ttcjpaysdk.thirdparty.activity.CJPayLimitErrorActivity
import kotlin.jvm.internal.Lambda

class ConfirmButtonHandler(@JvmField val activity: CJPayLimitErrorActivity) : Lambda<Unit>(1), (TextView) -> Unit {
    override fun invoke(view: TextView) {
        CJPayLimitErrorActivity.logButtonClick(activity, "知道了")
        activity.finish()
    }
}
