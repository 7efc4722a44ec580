/*
 * A no-argument callback whose invocation does nothing.
 */
package com.bytedance.quasavex.design

object GlobalUIManagerShowSnackbarClosure2 : () -> Unit {
    override fun invoke() {

    }
}
