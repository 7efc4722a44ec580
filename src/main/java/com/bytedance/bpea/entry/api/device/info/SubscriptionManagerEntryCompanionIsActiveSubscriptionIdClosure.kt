/*
 * Stores a SubscriptionManager, subscription id and cert so that invoke later asks
 * isActiveSubscriptionIdUnsafe whether that id is active.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionManager
import com.bytedance.bpea.basics.Cert

class SubscriptionManagerEntryCompanionIsActiveSubscriptionIdClosure(
    private val manager: SubscriptionManager,
    private val subscriptionId: Int,
    private val cert: Cert?
) : () -> Boolean {

    override fun invoke(): Boolean =
        with(SubscriptionManagerEntry) {
            isActiveSubscriptionIdUnsafe(manager, subscriptionId, cert)
        }
}
