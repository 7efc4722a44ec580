/*
 * Declares a GaltaNorConfirmAdapter.BindCallback built from a CJPayConfirmFragment; no members are
 * written here.
 */
package cashier.counter.confirm

import com.android.ttcjpaysdk.integrated.counter.adapter.GaltaNorConfirmAdapter
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment

class ConfirmAdapterListener(fragment: CJPayConfirmFragment) : GaltaNorConfirmAdapter.BindCallback
