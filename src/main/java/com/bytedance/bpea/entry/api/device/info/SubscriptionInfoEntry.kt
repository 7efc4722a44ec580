/*
 * Returns a SubscriptionInfo's ICC ID behind a cert check under GET_ICC_ID and a HeliosApiHook
 * pre-invoke step. getIccId runs getIccIdUnsafe through safeCall, with an empty string as
 * safeCall's first argument. The Unsafe form checks the cert first. The hooked helper then either
 * returns the intercepted value or reads iccId from the object.
 */
package com.bytedance.bpea.entry.api.device.info

import android.os.Build
import android.telephony.SubscriptionInfo

import androidx.annotation.RequiresApi

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook

class SubscriptionInfoEntry {

    companion object {

        const val GET_ICC_ID = "deviceInfo_subscriptionInfo_getIccId"

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
        fun SubscriptionInfo.getIccId(cert: Cert?): String? {
            return safeCall("") { getIccIdUnsafe(cert) }
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
        @Throws(BPEAException::class)
        fun SubscriptionInfo.getIccIdUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_ICC_ID)
            return subscriptionInfoGetIccIdHooked(this)
        }

        // Lets Helios intercept the call before it reaches the system API.
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
        @Throws(BPEAException::class)
        private fun subscriptionInfoGetIccIdHooked(
            subscriptionInfo: SubscriptionInfo
        ): String? {
            // getIccId takes no arguments, so an empty args array and the ()Ljava/lang/String;
            // descriptor are passed, with the SubscriptionInfo itself as the receiver.
            val result = HeliosApiHook().preInvoke(
                101500,
                "android/telephony/SubscriptionInfo",
                "getIccId",
                subscriptionInfo,
                arrayOf<Any>(),
                "java.lang.String",
                ExtraInfo(
                    false,
                    "()Ljava/lang/String;"
                )
            )
            if (result.isIntercept) {
                return result.returnValue as String?
            }
            // This uses Kotlin property syntax to call the platform getIccId() getter.
            return subscriptionInfo.iccId
        }
    }

}
