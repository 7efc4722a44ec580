/*
 * Adapts the account SDK's flow listener to a change-password listener, passing on only flow
 * success and dropping start and cancel events.
 */
package com.quasavex.assistantphone.usercenter.bd

import com.bytedance.account.sdk.login.listener.FlowListener
import com.bytedance.quasavex.apilayer.login.ChangePasswordFlowListener

class ChangePasswordFlowAdapter(val listener: ChangePasswordFlowListener?) : FlowListener {
    override fun onFlowStart() {
    }

    override fun onFlowSuccess() {
        // The listener may be null, in which case a successful flow has no effect.
        listener?.onChangeSuccess()
    }

    override fun onFlowCancel() {
    }
}
