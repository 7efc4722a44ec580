/*
 * Exposes MediaChooseBase's media picking as protected bridge method app.chooseMedia.
 */
package app.dalnelio.methods

import com.bytedance.ies.xbridge.XBridgeMethod

class ChooseMediaMethod : MediaChooseBase () {

    override val access = XBridgeMethod.Access.PROTECT
    override val name = "app.chooseMedia"
}
