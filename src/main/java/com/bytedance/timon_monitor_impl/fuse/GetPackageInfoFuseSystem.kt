/*
 * Blocks queries for another app's package info until the user has agreed to privacy terms.
 * preInvoke reads the ApiCallInfo component under the entity's read lock. For id 101312, while
 * isAgreedPrivacy returns false, it compares the first call parameter with the host context's
 * package name. A mismatch gets ApiCallResult(true, null) and a false return; other ids return
 * true.
 */
package com.bytedance.timon_monitor_impl.fuse

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import androidx.annotation.RequiresApi
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem

class GetPackageInfoFuseSystem(private val context: Context?,
                               private val hostVersionName: String,
                               private val hostVersionCode: Int,
                               private val isAgreedPrivacy: () -> Boolean) : TimonSystem {
    companion object {
        private const val NAME = "GetPackageInfoFuseSystem"
        private const val GET_PACKAGE_INFO = 101312
        private var mockPackageInfo: PackageInfo? = null
    }

    @SuppressLint("QueryPermissionsNeeded")
    @RequiresApi(33)
    override fun preInvoke(entity: TimonEntity): Boolean {
        val lock = entity.lock.readLock()
        lock.lock()
        // The cast throws if no ApiCallInfo component is present, and the finally block still
        // releases the read lock.
        val info = try {
            entity.components[ApiCallInfo::class] as ApiCallInfo
        } finally {
            lock.unlock()
        }

        when (info.id) {
            GET_PACKAGE_INFO -> {
                // Once privacy is agreed, the real call proceeds.
                if (isAgreedPrivacy.invoke()) return true
                val packageName = info.parameters?.get(0)
                // Queries for other packages are intercepted with an empty result
                if (packageName != context?.packageName) {
                    entity.assignComponent(ApiCallResult(true, null))
                    return false
                }
                if (packageName == context?.packageName) return false
            }
        }
        return true
    }

    override fun name(): String = NAME
}
