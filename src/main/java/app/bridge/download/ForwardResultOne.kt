/*
 * Relays an AuthResult to the bridge context by converting it with toResult and passing it to
 * callback.
 */
package app.bridge.download

import app.jsb.bridge.AuthResult
import com.bytedance.sdk.bridge.model.IBridgeContext

class ForwardResultOne(
    private val bridgeContext: IBridgeContext
) : Function1<AuthResult, Unit> {

    override fun invoke(value: AuthResult) {
        bridgeContext.callback(value.toResult())
    }
}
