/*
 * Maps each toast outcome to a drawable resource; the info entry uses the caution icon.
 */
package com.bytedance.quasavex.design.icons

import com.quasavex.assistantphone.R

object Icons {
    val toastSuccess = R.drawable.ic_toast_success
    val toastInfo = R.drawable.ic_toast_caution
    val toastError = R.drawable.ic_toast_error
}
