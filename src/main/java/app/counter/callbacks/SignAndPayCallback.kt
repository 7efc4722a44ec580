/*
 * Routes the sign-and-pay flow's confirm step to the counter activity's J2 method.
 */
package app.counter.callbacks

import com.android.ttcjpaysdk.base.service.ISignAndPayCallback

class SignAndPayCallback(private val wrapper: SignAndPayActivityRef) : ISignAndPayCallback {

    override fun toConfirm() {
        wrapper.activity.J2()
    }
}
