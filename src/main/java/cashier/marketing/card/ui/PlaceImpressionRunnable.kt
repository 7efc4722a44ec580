/*
 * Deferred task that reports the fragment's place impressions only while its activity exists and
 * is not finishing.
 */
package cashier.marketing.card.ui

import com.android.ttcjpaysdk.thirdparty.front.mybankcard.marketing.GaltaNorMarketingCardFragment

internal class PlaceImpressionRunnable(private val fragment: GaltaNorMarketingCardFragment) : Runnable {
    override fun run() {
        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
            fragment.reportPlaceImpressions()
        }
    }
}
