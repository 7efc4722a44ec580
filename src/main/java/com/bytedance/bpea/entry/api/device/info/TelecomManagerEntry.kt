/*
 * Gates four TelecomManager calls behind a cert check that is keyed by a per-method entry name.
 * Each call comes as a pair. The plain extension wraps a closure object around the matching Unsafe
 * extension and hands it to safeCall with a fallback value. The Unsafe extension runs
 * checkBPEAEntryCert against the deviceInfo target and only then reaches the platform method.
 * getLine1Number also passes through a Helios hook that can replace the platform result.
 */
package com.bytedance.bpea.entry.api.device.info

import android.Manifest
import android.os.Build
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook

class TelecomManagerEntry {

    companion object {
        /**
         * Each entry key is PREFIX plus the method name, so IS_IN_CALL is
         * deviceInfo_telecomManager_isInCall; the Unsafe functions pass these keys to
         * checkBPEAEntryCert as entry.
         */
        private const val PREFIX = "deviceInfo_telecomManager_"

        const val SHOW_IN_CALL_SCREEN = "${PREFIX}showInCallScreen"

        const val GET_LINE_1_NUMBER = "${PREFIX}getLine1Number"

        const val IS_IN_MANAGED_CALL = "${PREFIX}isInManagedCall"

        const val IS_IN_CALL = "${PREFIX}isInCall"

        /**
         * Returns whatever safeCall yields for the closure, with null given as the fallback value.
         */
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.M)
        fun TelecomManager.getLine1Number(
            handle: PhoneAccountHandle?,
            cert: Cert?
        ): String? =
            safeCall(
                fallbackValue = null,
                body = Line1NumberCall(this, handle, cert)
            )

        @JvmStatic
        @Throws(BPEAException::class)
        @RequiresApi(Build.VERSION_CODES.M)
        fun TelecomManager.getLine1NumberUnsafe(
            handle: PhoneAccountHandle?,
            cert: Cert?
        ): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert = cert, // 检查当前的cert
                targets = arrayOf("deviceInfo"), // 该方法需要设备权限
                entry = GET_LINE_1_NUMBER // 匹配当前调用的敏感方法
            )
            // Reached only after the cert check returns without throwing.
            return getLine1NumberHooked(this, handle)
        }

        /**
         * The result type is Boolean?, so callers handle null even though the fallback given to
         * safeCall is false.
         */
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        fun TelecomManager.isInCall(cert: Cert?): Boolean? =
            safeCall(
                fallbackValue = false,
                body = IsInCallCall(this, cert)
            )

        @JvmStatic
        @Throws(BPEAException::class)
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        fun TelecomManager.isInCallUnsafe(cert: Cert?): Boolean {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert = cert,
                targets = arrayOf("deviceInfo"),
                entry = IS_IN_CALL
            )
            // With no arguments, this resolves to the platform TelecomManager.isInCall member and
            // not to the cert-taking extension of the same name, because a matching member wins
            // over an extension.
            return isInCall()
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.O)
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        fun TelecomManager.isInManagedCall(cert: Cert?): Boolean? =
            safeCall(
                fallbackValue = false,
                body = IsInManagedCallCall(this, cert)
            )

        @JvmStatic
        @Throws(BPEAException::class)
        @RequiresApi(Build.VERSION_CODES.O)
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        fun TelecomManager.isInManagedCallUnsafe(cert: Cert?): Boolean {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert = cert,
                targets = arrayOf("deviceInfo"),
                entry = IS_IN_MANAGED_CALL
            )

            // The same member-over-extension resolution as in isInCallUnsafe applies, so this
            // reaches the platform isInManagedCall.
            return isInManagedCall()
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        fun TelecomManager.showInCallScreen(
            showDialpad: Boolean,
            cert: Cert?
        ) {
            // The value from safeCall is discarded, so the Unit fallback only fills the parameter.
            safeCall(
                fallbackValue = Unit,
                body = ShowInCallScreenCall(this, showDialpad, cert)
            )
        }

        @JvmStatic
        @Throws(BPEAException::class)
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
        fun TelecomManager.showInCallScreenUnsafe(
            showDialpad: Boolean,
            cert: Cert?
        ) {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert = cert,
                targets = arrayOf("deviceInfo"),
                entry = SHOW_IN_CALL_SCREEN
            )
            // The one-argument call matches the platform showInCallScreen(Boolean) member, so it
            // does not recurse into the cert-taking extension.
            showInCallScreen(showDialpad)
        }

        // Routes the call through the Helios hook, which may intercept it and supply the return value.
        @Throws(BPEAException::class)
        @RequiresApi(Build.VERSION_CODES.M)
        private fun getLine1NumberHooked(
            manager: TelecomManager,
            handle: PhoneAccountHandle?
        ): String? {
            // preInvoke receives an id, the owner class and method name, the receiver, the
            // argument array, the return type name and an ExtraInfo holding the JVM descriptor of
            // getLine1Number(PhoneAccountHandle).
            val result = HeliosApiHook()
                .preInvoke(
                    102012,
                    "android/telecom/TelecomManager",
                    "getLine1Number",
                    manager,
                    arrayOf<Any?>(handle),
                    "java.lang.String",
                    ExtraInfo(false, "(Landroid/telecom/PhoneAccountHandle;)Ljava/lang/String;"))
            // When the call is intercepted, returnValue is cast to String?, so a null replacement
            // is allowed. Otherwise the real getLine1Number(handle) runs, and it resolves to the
            // platform member because the call has no cert argument.
            return if (result.isIntercept) result.returnValue as String? else manager.getLine1Number(
                handle
            )
        }
    }


}
