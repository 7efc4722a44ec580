/*
 * A ReactFragment counterpart of PicoRNActivity that reads its component id from the launch
 * options in its arguments. It reports visible on resume and hidden on pause to the current React
 * context, when one exists.
 */
package com.quasavex.assistant.friend.react

import android.os.Bundle
import com.bytedance.android.standard.tools.logging.Logger
import com.facebook.react.ReactFragment
import com.facebook.react.bridge.ReactContext
import app.insets.FriendReactNativeHost
import app.shared.bridge.events.sendComponentVisibleEvent

internal open class PicoRNFragment : ReactFragment() {

    var componentId: String? = null

    val reactContext: ReactContext?
        get() = (reactNativeHost as? FriendReactNativeHost)?.run {
            reactInstanceManager.currentReactContext
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // The id comes from the "arg_launch_options" bundle, which RNPopupContainer fills with
            // a fresh UUID; it stays null if either the bundle or the key is missing.
            componentId = arguments?.getBundle("arg_launch_options")?.getString(KEY_COMPONENT_ID)
            Logger.i(TAG, "onCreate mComponentId:$componentId")
        }
    }

    override fun onResume() {
        super.onResume()
        reactContext?.run {
            sendComponentVisibleEvent(true, componentId)
        }
    }

    override fun onPause() {
        super.onPause()
        reactContext?.run {
            sendComponentVisibleEvent(false, componentId)
        }
    }

    companion object {

        private const val TAG = "PicoRNFragment"

        const val KEY_COMPONENT_ID = "KEY_COMPONENT_ID"
    }
}
