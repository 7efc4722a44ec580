/*
 * A no-argument callback whose invocation does nothing.
 */
package com.bytedance.quasavex.design

object GlobalUIManagerShowSnackbarClosure : () -> Unit {
    override fun invoke() {

    }
}
