/*
 * Implements GaltaNorConfirmAdapter.ExtraCallback without overriding anything, so it adds no
 * behaviour of its own.
 */
package cashier.counter.confirm

import com.android.ttcjpaysdk.integrated.counter.adapter.GaltaNorConfirmAdapter
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment

class EmptyAdapterListener(fragment: CJPayConfirmFragment?) : GaltaNorConfirmAdapter.ExtraCallback {
}
