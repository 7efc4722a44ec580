/*
 * Holds the framework preference store, created on first access, which needs
 * LaunchApplication.sApplication already set.
 */
package com.bytedance.mpaas.utils

import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.keva.KevaSharedPreferences

object MPFrameworkUtils {

    val frameworkSp: KevaSharedPreferences by lazy {
        KevaSharedPreferences(LaunchApplication.sApplication, "mp_framework_sp", 4)
    }
}
