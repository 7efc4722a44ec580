/*
 * Click handler that forwards to closeAll on fragment.s and does nothing when s is null.
 */
package cashier.counter.confirm

import android.view.View
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayMethodFragment

class CloseAllClickListener(private val fragment: CJPayMethodFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.s?.closeAll()
    }
}
