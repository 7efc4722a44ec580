/*
 * Abstract base for the app's fragments; its permission-result override passes the result on to
 * the Fragment implementation.
 */
package com.bytedance.mpaas.fragment

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activity
    }
}
