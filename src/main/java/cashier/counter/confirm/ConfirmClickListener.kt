/*
 * On any click, closes the whole counter through the fragment's callback, and does nothing when
 * that callback is null.
 */
package cashier.counter.confirm

import android.view.View
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment

class ConfirmClickListener(val fragment: CJPayConfirmFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.callback?.closeAll()
    }
}
