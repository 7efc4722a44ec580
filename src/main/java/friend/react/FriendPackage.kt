/*
 * Registers native modules with React Native, which calls createNativeModules with the application
 * context and exposes each returned module to JavaScript. Each call builds new module instances,
 * and all of them share the same reactContext. The package supplies no custom views.
 */
package friend.react

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.quasavex.assistant.friend.module.PicoAlogModule
import com.quasavex.assistant.friend.module.RNAppInfoModule
import com.quasavex.assistant.friend.module.RNFriendModule
import com.quasavex.assistant.friend.module.RNNavigationModule
import com.quasavex.assistant.friend.module.RNNetworkModule
import com.quasavex.assistant.friend.module.RNShareModule
import com.quasavex.assistant.friend.module.RNSystemPermissionModule
import com.quasavex.assistant.friend.module.RNToastModule
import com.quasavex.assistant.friend.module.RNTrackerModule
import com.quasavex.assistant.friend.module.RNUserModule

class FriendPackage : ReactPackage {

    /**
     * Ten modules are created here; adding another module means adding its constructor call to
     * this list.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
        RNFriendModule(reactContext),
        RNNavigationModule(reactContext),
        RNNetworkModule(reactContext),
        RNUserModule(reactContext),
        RNTrackerModule(reactContext),
        RNShareModule(reactContext),
        RNToastModule(reactContext),
        RNSystemPermissionModule(reactContext),
        PicoAlogModule(reactContext),
        RNAppInfoModule(reactContext)
    )

    /**
     * Returns an empty list, so this package registers no native UI components.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> = ArrayList()
}
