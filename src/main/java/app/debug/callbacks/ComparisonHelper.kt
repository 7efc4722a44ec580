package app.debug.callbacks

import app.bridge.download.NativeBridgeImpl

object ComparisonHelper {

    lateinit var impl: ComparisonDelegate

    @JvmStatic
    fun matches(first: String, second: String): Boolean {
        // impl is expected to be the native implementation
        impl as NativeBridgeImpl
        return NativeBridgeImpl.matches(first, second)
    }
}
