package app.insets

import android.app.Application
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage
import app.dialog.react.RNLocalizePackage
import friend.react.FriendPackage

/**
 * The React Native host of the friends pages: the bundled JS app with the core packages and the app's own.
 */
class FriendReactNativeHost(application: Application) : ReactNativeHost(application) {
    override fun getUseDeveloperSupport(): Boolean = false

    override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), FriendPackage(), RNLocalizePackage())

    override fun getJSMainModuleName(): String = "index"

    override fun getBundleAssetName(): String = "index.android.bundle"
}
