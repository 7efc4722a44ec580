// Stand-in for the privacy SDK's parameter checker: decides from a call's arguments whether a rule's deny parameters apply.
package com.bytedance.helios.api.rule

import com.bytedance.helios.api.consumer.PrivacyEvent

interface ParameterChecker {
    fun interestedApiIds(): List<Int>

    fun name(): String

    /** True when the call's arguments match [denyParams], so the call is cut. */
    fun fuseParams(privacyEvent: PrivacyEvent, denyParams: Map<String, Any>): Boolean

    /** Adds the call's argument factors to the event. */
    fun extraInfoMap(privacyEvent: PrivacyEvent)
}
