/*
 * Click handler for an image view. It logs a button click labelled "返回" for the limit-error
 * activity, then finishes that activity.
 */
package galtanor.limiterror

import android.widget.ImageView
import com.android.ttcjpaysdk.thirdparty.activity.CJPayLimitErrorActivity
import kotlin.jvm.internal.Lambda

class BackButtonHandler(@JvmField val activity: CJPayLimitErrorActivity) : Lambda<Unit>(1), (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        CJPayLimitErrorActivity.logButtonClick(activity, "返回")
        activity.finish()
    }
}
