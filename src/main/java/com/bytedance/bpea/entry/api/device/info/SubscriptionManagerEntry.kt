/*
 * Wraps SubscriptionManager queries behind a certificate check that tags each access with an entry
 * name before any data is read. Each query comes as a pair. One variant declares BPEAException,
 * calls BPEACertAuthEntry.checkBPEAEntryCert with the "deviceInfo" scope and the matching
 * constant, then delegates. The other hands that same work, with a default result, to safeCall.
 * Five queries end in local hook extensions that log and return null without reaching the system,
 * while the count and subscription-id queries go through HeliosApiHook.preInvoke and reach the
 * real SubscriptionManager only when it does not intercept.
 */
package com.bytedance.bpea.entry.api.device.info

import android.Manifest
import android.os.Build
import android.os.ParcelUuid
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.helios.statichook.api.Result

/**
 * Class: SubscriptionManagerEntry
 * Package: com.bytedance.bpea.entry.api.device.info
 */
class SubscriptionManagerEntry {

    companion object {

        /**
         * Shared prefix joined to each API method name below; it is private, so only the finished
         * names are visible to callers.
         */
        private const val PREFIX = "deviceInfo_subscriptionManager_"

        /**
         * Entry name for the single-subscription lookup, resolving to
         * "deviceInfo_subscriptionManager_getActiveSubscriptionInfo"; as a const val it is fixed
         * at compile time and passed as the last argument to the certificate check.
         */
        const val GET_ACTIVE_SUBSCRIPTION_INFO =
            "${PREFIX}getActiveSubscriptionInfo"

        const val GET_ACTIVE_SUBSCRIPTION_INFO_COUNT =
            "${PREFIX}getActiveSubscriptionInfoCount"

        /**
         * The constant's own name is shortened, but its value still carries the full API method
         * name getActiveSubscriptionInfoForSimSlotIndex, as does the list constant below.
         */
        const val GET_ACTIVE_SUB_INFO_FOR_SIM_SLOT_INDEX =
            "${PREFIX}getActiveSubscriptionInfoForSimSlotIndex"

        const val GET_ACTIVE_SUB_INFO_LIST =
            "${PREFIX}getActiveSubscriptionInfoList"

        const val GET_OPPORTUNISTIC_SUBSCRIPTIONS =
            "${PREFIX}getOpportunisticSubscriptions"

        const val GET_SUBSCRIPTIONS_IN_GROUP =
            "${PREFIX}getSubscriptionsInGroup"

        const val IS_ACTIVE_SUBSCRIPTION_ID =
            "${PREFIX}isActiveSubscriptionId"

        /**
         * @api android.telephony.SubscriptionManager.getActiveSubscriptionInfo
         * @permission <uses-permission android:name="android.permission.READ_PHONE_STATE" />
         */
        @RequiresPermission(
            Manifest.permission.READ_PHONE_STATE
        )
        /**
         * Passes null as safeCall's first argument; the lambda forwards the same manager, subId
         * and cert to the Unsafe variant, which runs the certificate check and then the lookup.
         */
        @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP_MR1)
        @JvmStatic
        fun getActiveSubscriptionInfo(
            manager: SubscriptionManager,
            subId: Int,
            cert: Cert?
        ): SubscriptionInfo? = safeCall(null) {
            getActiveSubscriptionInfoUnsafe(
                manager = manager,
                subId = subId,
                cert = cert
            )
        }

        /**
         * @api android.telephony.SubscriptionManager.getActiveSubscriptionInfoCount
         * @permission <uses-permission android:name="android.permission.READ_PHONE_STATE" />
         */
        @RequiresPermission(
            Manifest.permission.READ_PHONE_STATE
        )
        /**
         * Here the default handed to safeCall is 0 rather than null, yet the return type stays
         * nullable Int? while the Unsafe variant returns a non-null Int.
         */
        @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP_MR1)
        @JvmStatic
        fun getActiveSubscriptionInfoCount(
            manager: SubscriptionManager,
            cert: Cert?
        ): Int? = safeCall(0) {
            getActiveSubscriptionInfoCountUnsafe(
                manager = manager,
                cert = cert
            )
        }

        /**
         * @api android.telephony.SubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex
         * @permission <uses-permission android:name="android.permission.READ_PHONE_STATE" />
         */
        @RequiresPermission(
            Manifest.permission.READ_PHONE_STATE
        )
        /**
         * Passes a closure object built from manager, slotIndex and cert instead of a lambda; the
         * null default matches the nullable SubscriptionInfo result.
         */
        @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP_MR1)
        @JvmStatic
        fun getActiveSubscriptionInfoForSimSlotIndex(
            manager: SubscriptionManager,
            slotIndex: Int,
            cert: Cert?
        ): SubscriptionInfo? = safeCall(
            null,
            SubscriptionManagerEntryCompanionGetActiveSubscriptionInfoForSimSlotIndexClosure(manager, slotIndex, cert)
        )

        /**
         * @api android.telephony.SubscriptionManager.getActiveSubscriptionInfoList
         * @permission <uses-permission android:name="android.permission.READ_PHONE_STATE" />
         */
        @RequiresPermission(
            Manifest.permission.READ_PHONE_STATE
        )
        /**
         * Same pattern with a closure holding only manager and cert, since the list query takes no
         * further argument.
         */
        @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP_MR1)
        @JvmStatic
        fun getActiveSubscriptionInfoList(
            manager: SubscriptionManager,
            cert: Cert?
        ): List<SubscriptionInfo>? = safeCall(
            null,
            SubscriptionManagerEntryCompanionGetActiveSubscriptionInfoListClosure(manager, cert)
        )

        /**
         * @api android.telephony.SubscriptionManager.getActiveSubscriptionInfo
         */
        @RequiresPermission(
            Manifest.permission.READ_PHONE_STATE
        )
        /**
         * Declares BPEAException, so Java callers must catch or propagate it; this variant lets a
         * failing check reach the caller instead of going through safeCall.
         */
        @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP_MR1)
        @JvmStatic
        @Throws(BPEAException::class)
        fun getActiveSubscriptionInfoUnsafe(
            manager: SubscriptionManager,
            subId: Int,
            cert: Cert?
        ): SubscriptionInfo? {
            // Runs before the hook so the query is only reached once the check for the
            // "deviceInfo" scope and this entry name has returned.
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                GET_ACTIVE_SUBSCRIPTION_INFO
            )
            // Calls the local hook rather than the system method; with the hook shown, subId 3
            // logs "subId = [3]" and the result is null.
            return manager.hookGetActiveSubscriptionInfo(subId)
        }

        /**
         * @api android.telephony.SubscriptionManager.getActiveSubscriptionInfoCount
         */
        @RequiresPermission(
            Manifest.permission.READ_PHONE_STATE
        )
        @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP_MR1)
        @JvmStatic
        @Throws(BPEAException::class)
        fun getActiveSubscriptionInfoCountUnsafe(
            manager: SubscriptionManager,
            cert: Cert?
        ): Int {
            // Same check as above, differing only in the entry name passed, so each query is
            // recorded under its own name.
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                GET_ACTIVE_SUBSCRIPTION_INFO_COUNT
            )
            // Goes through the Helios wrapper, which may supply a substitute count before the real
            // activeSubscriptionInfoCount property is read.
            return manager.heliosGetActiveSubscriptionInfoCount()
        }

        /**
         * @api android.telephony.SubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex
         */
        @RequiresPermission(
            Manifest.permission.READ_PHONE_STATE
        )
        @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP_MR1)
        @JvmStatic
        @Throws(BPEAException::class)
        fun getActiveSubscriptionInfoForSimSlotIndexUnsafe(
            manager: SubscriptionManager,
            slotIndex: Int,
            cert: Cert?
        ): SubscriptionInfo? {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                GET_ACTIVE_SUB_INFO_FOR_SIM_SLOT_INDEX
            )
            // Delegates to the local hook, so the slot index is only logged and the returned value
            // is null.
            return manager.hookGetActiveSubscriptionInfoForSimSlotIndex(slotIndex)
        }

        /**
         * @api android.telephony.SubscriptionManager.getActiveSubscriptionInfoList
         */
        @RequiresPermission(
            Manifest.permission.READ_PHONE_STATE
        )
        @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP_MR1)
        @JvmStatic
        @Throws(BPEAException::class)
        fun getActiveSubscriptionInfoListUnsafe(
            manager: SubscriptionManager,
            cert: Cert?
        ): List<SubscriptionInfo>? {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                GET_ACTIVE_SUB_INFO_LIST
            )
            // Whenever the certificate check returns, the list handed back from the hook is null.
            return manager.hookGetActiveSubscriptionInfoList()
        }

        /**
         * @api android.telephony.SubscriptionManager.getOpportunisticSubscriptions
         * @permission <uses-permission android:name="android.permission.READ_PHONE_STATE" />
         */
        @RequiresPermission(
            Manifest.permission.READ_PHONE_STATE
        )
        @JvmStatic
        fun getOpportunisticSubscriptions(
            manager: SubscriptionManager,
            cert: Cert?
        ): List<SubscriptionInfo>? = safeCall(
            null,
            SubscriptionManagerEntryCompanionGetOpportunisticSubscriptionsClosure(manager, cert)
        )

        /**
         * @api android.telephony.SubscriptionManager.getOpportunisticSubscriptions
         */
        @RequiresPermission(
            Manifest.permission.READ_PHONE_STATE
        )
        /**
         * Returns a non-null List by declaration, while its safeCall wrapper returns a nullable
         * one with null as the default.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun getOpportunisticSubscriptionsUnsafe(
            manager: SubscriptionManager,
            cert: Cert?
        ): List<SubscriptionInfo> {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                GET_OPPORTUNISTIC_SUBSCRIPTIONS
            )
            return manager.hookGetOpportunisticSubscriptions()!!
        }

        /**
         * @api android.telephony.SubscriptionManager.getSubscriptionsInGroup
         * @permission <uses-permission android:name="android.permission.READ_PHONE_STATE" />
         */
        @RequiresPermission(
            Manifest.permission.READ_PHONE_STATE
        )
        /**
         * groupUuid is captured in the closure alongside manager and cert and reaches the hook
         * unchanged.
         */
        @JvmStatic
        fun getSubscriptionsInGroup(
            manager: SubscriptionManager,
            groupUuid: ParcelUuid,
            cert: Cert?
        ): List<SubscriptionInfo>? = safeCall(
            null,
            SubscriptionManagerEntryCompanionGetSubscriptionsInGroupClosure(manager, groupUuid, cert)
        )

        /**
         * @api android.telephony.SubscriptionManager.getSubscriptionsInGroup
         */
        @RequiresPermission(
            Manifest.permission.READ_PHONE_STATE
        )
        /**
         * The group UUID is taken as non-null here and passed directly to the hook after the
         * check.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun getSubscriptionsInGroupUnsafe(
            manager: SubscriptionManager,
            groupUuid: ParcelUuid,
            cert: Cert?
        ): List<SubscriptionInfo> {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                GET_SUBSCRIPTIONS_IN_GROUP
            )
            return manager.hookGetSubscriptionsInGroup(groupUuid)!!
        }

        /**
         * @api android.telephony.SubscriptionManager.isActiveSubscriptionId
         * @permission <uses-permission android:name="android.permission.READ_PHONE_STATE" />
         */
        @RequiresPermission(
            Manifest.permission.READ_PHONE_STATE
        )
        /**
         * The default is false, so a false result alone cannot tell an inactive id apart from the
         * default value.
         */
        @JvmStatic
        fun isActiveSubscriptionId(
            manager: SubscriptionManager,
            subId: Int,
            cert: Cert?
        ): Boolean? = safeCall(
            false,
            SubscriptionManagerEntryCompanionIsActiveSubscriptionIdClosure(manager, subId, cert)
        )

        /**
         * @api android.telephony.SubscriptionManager.isActiveSubscriptionId
         */
        @RequiresPermission(
            Manifest.permission.READ_PHONE_STATE
        )
        @JvmStatic
        @Throws(BPEAException::class)
        fun isActiveSubscriptionIdUnsafe(
            manager: SubscriptionManager,
            subId: Int,
            cert: Cert?
        ): Boolean {
            // Checked under IS_ACTIVE_SUBSCRIPTION_ID so this query is recorded separately from
            // the lookups above.
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                IS_ACTIVE_SUBSCRIPTION_ID
            )
            // Only this query and the count use the Helios wrapper, so only these two can return
            // data from the real system.
            return manager.heliosIsActiveSubscriptionId(subId)
        }

        // Privacy hooks: these replace the real SubscriptionManager queries, only log and return null.

        fun SubscriptionManager.hookGetActiveSubscriptionInfo(subId: Int): SubscriptionInfo? {
            // Logs under the "PrivacyHook" tag with the id in brackets; the receiver manager is
            // never read.
            Logger.d("PrivacyHook", "hookGetActiveSubscriptionInfo() called with: subId = [$subId]")
            return null
        }

        fun SubscriptionManager.hookGetActiveSubscriptionInfoForSimSlotIndex(slotIndex: Int): SubscriptionInfo? {
            Logger.d(
                "PrivacyHook",
                "hookGetActiveSubscriptionInfoForSimSlotIndex() called with: slotIndex = [$slotIndex]"
            )
            return null
        }

        /**
         * Takes no argument, so the log line carries only the method name.
         */
        fun SubscriptionManager.hookGetActiveSubscriptionInfoList(): List<SubscriptionInfo>? {
            Logger.d("PrivacyHook", "hookGetActiveSubscriptionInfoList() called")
            return null
        }

        fun SubscriptionManager.hookGetOpportunisticSubscriptions(): List<SubscriptionInfo>? {
            Logger.d("PrivacyHook", "hookGetOpportunisticSubscriptions() called")
            return null
        }

        /**
         * groupUuid is nullable here though every caller in this class passes a non-null
         * ParcelUuid; a null would log as "[null]".
         */
        fun SubscriptionManager.hookGetSubscriptionsInGroup(groupUuid: ParcelUuid?): List<SubscriptionInfo>? {
            Logger.d("PrivacyHook", "hookGetSubscriptionsInGroup() called with: groupUuid = [$groupUuid]")
            return null
        }

        // Lets the Helios monitor intercept the call before it reaches the system.
        private fun SubscriptionManager.heliosGetActiveSubscriptionInfoCount(): Int {
            // Asks HeliosApiHook whether to intercept, passing the internal class name, method
            // name, receiver, an empty argument array, the return type name and the JVM descriptor
            // "()I" for a no-argument method returning int.
            val result: Result = HeliosApiHook().preInvoke(
                102006,
                "android/telephony/SubscriptionManager",
                "getActiveSubscriptionInfoCount",
                this,
                arrayOf<Any?>(),
                "int",
                ExtraInfo(false, "()I")
            )
            // When intercepted, returnValue must be a boxed Int, or the cast to non-null Int
            // throws, including when it is null.
            if (result.isIntercept) {
                return result.returnValue as Int
            }
            // Reached only when not intercepted; the Kotlin property reads the real count through
            // getActiveSubscriptionInfoCount().
            return this.activeSubscriptionInfoCount
        }

        // Lets the Helios monitor intercept the call before it reaches the system.
        private fun SubscriptionManager.heliosIsActiveSubscriptionId(subId: Int): Boolean {
            // subId is boxed into the argument array so the monitor sees it, and "(I)Z" is the
            // descriptor for one int parameter returning boolean.
            val result: Result = HeliosApiHook().preInvoke(
                102011,
                "android/telephony/SubscriptionManager",
                "isActiveSubscriptionId",
                this,
                arrayOf<Any?>(subId),
                "boolean",
                ExtraInfo(false, "(I)Z")
            )
            if (result.isIntercept) {
                // Same rule as the count: returnValue must be a non-null Boolean, or the cast
                // throws.
                return result.returnValue as Boolean
            }
            // Calls the member isActiveSubscriptionId on the receiver, reaching the system only
            // when preInvoke did not intercept.
            return this.isActiveSubscriptionId(subId)
        }
    }
}
