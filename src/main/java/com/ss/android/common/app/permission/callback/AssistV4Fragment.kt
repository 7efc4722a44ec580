/*
 * Forwards every permission request result to a lambda set by its owner; the lambda must be
 * assigned before a result arrives, or the lateinit access throws.
 */
package com.ss.android.common.app.permission.callback

import androidx.fragment.app.Fragment

class AssistV4Fragment: Fragment() {
    lateinit var onRequestPermissionsResult: (Int, Array<String>, IntArray) -> Unit

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult.invoke(requestCode, permissions, grantResults)
    }
}
