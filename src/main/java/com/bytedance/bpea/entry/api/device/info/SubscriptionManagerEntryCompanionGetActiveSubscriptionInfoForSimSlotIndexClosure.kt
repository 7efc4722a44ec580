/*
 * Stores a SubscriptionManager, SIM slot index and cert so that invoke later passes all three to
 * getActiveSubscriptionInfoForSimSlotIndexUnsafe, whose result may be null.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.bytedance.bpea.basics.Cert

class SubscriptionManagerEntryCompanionGetActiveSubscriptionInfoForSimSlotIndexClosure(
    private val manager: SubscriptionManager,
    private val slot: Int,
    private val cert: Cert?
) : () -> SubscriptionInfo?{

    override fun invoke(): SubscriptionInfo? =
        with(SubscriptionManagerEntry) {
            getActiveSubscriptionInfoForSimSlotIndexUnsafe(manager, slot, cert)
        }
}
