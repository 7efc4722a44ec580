package app.debug.callbacks

import app.bridge.download.NativeBridgeImpl

object ComparisonHelper {

    var impl: EmptyMarker = NativeBridgeImpl.SingletonHolder.instance

    @JvmStatic
    fun compare(first: String, second: String): Boolean {
        // impl is expected to be the native implementation
        impl as NativeBridgeImpl
        return NativeBridgeImpl.saveBase64Image(first, second)
    }
}
