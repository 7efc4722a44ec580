/*
 * Forwards permission results that reach this framework Fragment to the onRequestPermissionsResult
 * lambda, which must be assigned before any result arrives, or reading the lateinit property
 * throws.
 */
package com.ss.android.common.app.permission.callback

import android.app.Fragment

/**
 * 将权限请求结果转交给回调的辅助 Fragment
 */
class AssistFragment : Fragment() {

    lateinit var onRequestPermissionsResult: (requestCode: Int, permissions: Array<out String>, grantResults: IntArray) -> Unit

     override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult.invoke(requestCode, permissions, grantResults)
    }

}
