/*
 * Closes the all-bank-cards activity by calling finish on it when its back image is clicked.
 */
package galtanor.bankcard.activity.listener

import android.widget.ImageView
import com.android.ttcjpaysdk.thirdparty.front.mybankcard.activity.GaltaNorAllBankCardActivity

class BackClickListener(private val activity: GaltaNorAllBankCardActivity) : (ImageView) -> Unit {
    override fun invoke(p1: ImageView) {
        activity.finish()
    }
}
