/*
 * Reports whether a uri is hierarchical, which query-parameter lookups require.
 */
package com.bytedance.lynx.hybrid.resource.pre

import android.net.Uri

internal object ResPreChecker {
    fun checkParamsValid(uri: Uri): Boolean {
        return uri.isHierarchical
    }
}
