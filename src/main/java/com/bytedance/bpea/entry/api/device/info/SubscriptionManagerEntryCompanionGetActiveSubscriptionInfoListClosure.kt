/*
 * Stores a SubscriptionManager and cert so that invoke later calls
 * getActiveSubscriptionInfoListUnsafe with both and returns its possibly null list.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.bytedance.bpea.basics.Cert

class SubscriptionManagerEntryCompanionGetActiveSubscriptionInfoListClosure(
    private val manager: SubscriptionManager,
    private val cert: Cert?
) : () -> List<SubscriptionInfo>? {

    override fun invoke(): List<SubscriptionInfo>? =
        with(SubscriptionManagerEntry) {
            getActiveSubscriptionInfoListUnsafe(manager, cert)
        }
}
