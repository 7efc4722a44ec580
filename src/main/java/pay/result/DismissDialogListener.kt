/*
 * Click listener that closes the activity's common dialog; it does nothing when the activity is
 * null.
 */
package pay.result

import android.view.View
import com.android.ttcjpaysdk.base.framework.BaseActivity

/**
 * 对话框关闭监听器
 */
class DismissDialogListener(@JvmField val activity: BaseActivity?) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity?.dismissCommonDialog()
    }
}
