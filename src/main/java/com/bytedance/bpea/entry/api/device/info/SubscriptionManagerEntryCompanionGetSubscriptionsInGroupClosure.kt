/*
 * Stores a SubscriptionManager, a non-null group ParcelUuid and cert so that invoke later calls
 * getSubscriptionsInGroupUnsafe with all three and returns its possibly null list.
 */
package com.bytedance.bpea.entry.api.device.info

import android.os.ParcelUuid
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.bytedance.bpea.basics.Cert

class SubscriptionManagerEntryCompanionGetSubscriptionsInGroupClosure(
    private val manager: SubscriptionManager,
    private val groupUuid: ParcelUuid,
    private val cert: Cert?
) : () -> List<SubscriptionInfo>? {

    override fun invoke(): List<SubscriptionInfo>? =
        with(SubscriptionManagerEntry) {
            getSubscriptionsInGroupUnsafe(manager, groupUuid, cert)
        }
}
