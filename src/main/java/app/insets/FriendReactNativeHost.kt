package app.insets

import android.app.Application
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage

/**
 * The React Native host of the friends pages: the bundled JS app with the core packages.
 */
class FriendReactNativeHost(application: Application) : ReactNativeHost(application) {
    override fun getUseDeveloperSupport(): Boolean = false

    override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage())

    override fun getJSMainModuleName(): String = "index"

    override fun getBundleAssetName(): String = "index.android.bundle"
}
