/*
 * Application-level context: extra values, a foreground manager and whether the user started
 * initialization.
 */
package com.bytedance.ies.stark.framework.interfacee

interface ApplicationExtension {
    val extra: Map<String, Any?>

    val foregroundManager: ForegroundManager

    val isInitByUser: Boolean
}

const val KEY_INIT_BY_USER = "init_by_user"
