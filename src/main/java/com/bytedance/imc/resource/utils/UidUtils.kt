/*
 * Returns the configured uid as text, or an empty string when it is absent or zero.
 */
package com.bytedance.imc.resource.utils

import com.bytedance.imc.resource.impl.IMCResourceManager

internal fun getUid(): String {
    val uid = IMCResourceManager.config?.uidConfig?.getUid()
    if (uid == null || uid == 0L) {
        return ""
    }
    return uid.toString()
}
