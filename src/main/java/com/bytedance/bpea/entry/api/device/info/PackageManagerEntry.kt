/*
 * Wraps PackageManager's installed-application and installed-package queries in the same
 * cert-gated pattern. Each public method passes emptyList() as the fallback to safeCall and calls
 * its Unsafe variant. That variant checks the cert against the "deviceInfo" scope with its own
 * key, then calls a private hook. Each hook asks preInvoke whether the call is intercepted. If it
 * is, the hook returns the supplied value; otherwise it calls the real PackageManager method with
 * the caller's flags, unchanged.
 */
package com.bytedance.bpea.entry.api.device.info

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook

class PackageManagerEntry {

    companion object {
        /**
         * The prefix spelling is part of the key: GET_INSTALLED_APP is
         * "deviceInfo_packageManger_getInstalledApplications", so correcting it changes the key
         * the cert check receives.
         */
        const val PKG_PREFIX = "deviceInfo_packageManger_"
        const val GET_INSTALLED_APP = PKG_PREFIX + "getInstalledApplications"
        const val GET_INSTALLED_PKG = PKG_PREFIX + "getInstalledPackages"

        @JvmStatic
        fun getInstalledApplications(manager: PackageManager, flags: Int, cert: Cert): List<ApplicationInfo> {
            // A non-null empty list is the fallback, which keeps the return type non-nullable.
            return safeCall(emptyList()) {
                getInstalledApplicationsUnsafe(manager, flags, cert)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getInstalledApplicationsUnsafe(manager: PackageManager, flags: Int, cert: Cert): List<ApplicationInfo> {
            // If the cert is refused, this throws before the hook, so neither preInvoke nor
            // PackageManager is called.
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_INSTALLED_APP)
            val list = hookGetInstalledApplications(manager, flags)
            return list
        }

        @JvmStatic
        fun getInstalledPackages(manager: PackageManager, flags: Int, cert: Cert): List<PackageInfo> {
            return safeCall(emptyList()) {
                getInstalledPackagesUnsafe(manager, flags, cert)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getInstalledPackagesUnsafe(manager: PackageManager, flags: Int, cert: Cert): List<PackageInfo> {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_INSTALLED_PKG)
            val list = hookGetInstalledPackages(manager, flags)
            return list
        }

        private fun hookGetInstalledApplications(
            manager: PackageManager,
            flags: Int
        ): List<ApplicationInfo> {
            // The flags are placed in the argument array so preInvoke sees the same arguments as
            // the real call. The descriptor (I)Ljava/util/List; matches
            // getInstalledApplications(int).
            return HeliosApiHook().preInvoke(
                101304,
                "android/content/pm/PackageManager",
                "getInstalledApplications",
                manager,
                arrayOf(flags),
                "java.util.List",
                ExtraInfo(false, "(I)Ljava/util/List;")
            ).let {
                // The cast is to a non-null List, so an intercept whose returnValue is null throws
                // here instead of returning null. Element types are not checked.
                if (it.isIntercept) return it.returnValue as List<ApplicationInfo>
                return manager.getInstalledApplications(flags)
            }
        }

        private fun hookGetInstalledPackages(manager: PackageManager, flags: Int): List<PackageInfo> {
            // Same intercept-or-delegate flow as hookGetInstalledApplications, with its own id and
            // the getInstalledPackages method name.
            return  HeliosApiHook().preInvoke(
                101309,
                "android/content/pm/PackageManager",
                "getInstalledPackages",
                manager,
                arrayOf(flags),
                "java.util.List",
                ExtraInfo(false, "(I)Ljava/util/List;")
            ).let {
                // As above, a null intercepted value fails the non-null cast. Otherwise flags
                // reach getInstalledPackages untouched.
                if (it.isIntercept) return it.returnValue as List<PackageInfo>
                return manager.getInstalledPackages(flags)
            }

        }


    }

}
