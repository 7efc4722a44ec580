/*
 * Chain step that checks the requested permissions against the dispatcher's cert before letting
 * the chain continue, and may widen the request with the permissions named in the cert's config.
 */
package com.bytedance.ies.powerpermissions

import com.bytedance.bpea.basics.getCertConfig
import com.bytedance.bpea.entry.api.permission.PermissionEntry
import com.bytedance.ies.powerpermissions.util.toStringArray

class PermissionBPEAInterceptor : Interceptor() {

    companion object {
        const val TAG = "BPEAInterceptor"
    }

    override fun intercept(dispatcher: PowerPermissionsDispatcher?, vararg permissions: String) {
        dispatcher?.also { dpt ->
            if (!PermissionHostInjector.isExecuteBPEALogic || dpt.cert == null) {
                dpt.next()
            } else {
                runCatching {
                    PermissionEntry.checkPermissionCert(
                        permissions.toStringArray(),
                        dpt.cert!!,
                        {
                            val config = it?.getCertConfig()
                            // Each string in the config's "permissions" array is added to the
                            // dispatcher before next runs; a config without that array adds
                            // nothing.
                            val permissionsArr = config?.optJSONArray("permissions") ?: null
                            permissionsArr?.let { arr ->
                                val temPermissions = mutableListOf<String>()
                                for (i in 0 until arr.length()) {
                                    arr.optString(i)?.let { similarPermission ->
                                        temPermissions.add(similarPermission)
                                    }
                                }
                                dpt.addPermissions(temPermissions, true)
                            }
                            dpt.next()
                        }
                    )
                }.onFailure {
                    // An exception thrown by the check call cancels the whole request instead of
                    // advancing it.
                    dpt.cancel()
                }
            }
        }
    }
}
