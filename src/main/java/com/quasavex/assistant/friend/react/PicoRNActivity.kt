/*
 * Hosts the React Native component "Friend" in a full activity that is set up from intent extras.
 * Those extras are a ContainerOption parcel for translucency and the close animation, a component
 * id, and an "rn_route_params" bundle holding the route name and params. FriendActivityDelegate
 * builds the React launch options from these same extras, and onCreate reads routeName and
 * enterFrom from them. On resume and pause the activity sends visibility events, tagged with
 * componentId, to the current React context when one exists. When the activity is finishing,
 * onPause releases the delegate once, guarded by released, and may notify listening activities and
 * suppress the exit animation.
 */
package com.quasavex.assistant.friend.react

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.mpaas.activity.ActivityStack
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.bridge.ReactContext
import app.insets.FriendReactNativeHost
import app.insets.NavigationInsetsListener
import app.shared.bridge.events.sendComponentVisibleEvent
import friend.react.FriendListener
import kotlinx.parcelize.Parcelize

internal class PicoRNActivity : ReactActivity() {

    /**
     * Id read from the intent that tags every visibility event this activity sends; it is null
     * when the extra is absent.
     */
    @Volatile
    var componentId: String? = null

    /**
     * Route read from "rn_route_params"; the value "MessageList" turns on both the Enter-key
     * filter and the push-close notification.
     */
    @Volatile
    var routeName: String? = null

    /**
     * Read from the nested "params" bundle and compared with "remote_push" and "local_push" only
     * while finishing.
     */
    var enterFrom: String? = null

    /**
     * Becomes true the first time a finishing onPause releases the delegate, so a second finishing
     * pause does not call its onDestroy again.
     */
    var released = false

    override fun getMainComponentName() = "Friend"

    /** Set while ReactActivity's constructor runs, so it has no initializer here. */
    private lateinit var friendDelegate: FriendActivityDelegate

    /**
     * The delegate is kept in friendDelegate so onPause can call its onDestroy directly.
     */
    override fun createReactActivityDelegate() =
        FriendActivityDelegate(this, mainComponentName).also { friendDelegate = it }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Returning false without calling super drops the key. On MessageList, an Enter press
        // reaches no view unless an EditText has focus, so Enter with a button focused does
        // nothing.
        return if (routeName == "MessageList" && event?.keyCode == KeyEvent.KEYCODE_ENTER && currentFocus !is EditText) {
            Logger.i(TAG, "ignore enter event due to not focus on text input")
            false
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    /**
     * Reread from the intent on every access; with no extra present, all three options are false.
     */
    val containerOption: ContainerOption
        get() = intent?.getParcelableExtra(ContainerOption.NAME) ?: ContainerOption()

    /**
     * Null when the host is not a FriendReactNativeHost or its instance manager has no context
     * yet; callers then skip the event.
     */
    val reactContext: ReactContext?
        get() = (reactNativeHost as? FriendReactNativeHost)?.run {
            reactInstanceManager.currentReactContext
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.quasavex.assistant.friend.react.PicoRNActivity", "onCreate", true)
        // runCatching swallows any exception from the window call or the reflective call, so
        // onCreate continues with whatever part succeeded.
        if (containerOption.translucent) {
            runCatching {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    setTranslucent(true)
                } else {
                    // setTranslucent() is only public from API 30; older versions use the hidden method
                    Activity::class.java
                        .getDeclaredMethod(
                            "convertToTranslucent",
                            Class.forName("android.app.Activity\$TranslucentConversionListener"),
                            ActivityOptions::class.java,
                        )
                        .apply { isAccessible = true }
                        .invoke(this, null, null)
                }
            }
        }
        // Passes null, so ReactActivity is given no saved state to restore.
        super.onCreate(null)
        componentId = intent.getStringExtra(PicoRNFragment.KEY_COMPONENT_ID)
        // Without this bundle, routeName and enterFrom stay null, which disables both MessageList
        // behaviours.
        intent.getBundleExtra("rn_route_params")?.apply {
            routeName = getString("routeName")
            enterFrom = getBundle("params")?.getString("enterFrom")
        }
        Logger.i(TAG, "onCreate mComponentId:$componentId activity:$this routeName:$routeName")
        window.apply {
            // Lays content out inside the system bars, with dark status bar icons on a transparent
            // bar.
            WindowCompat.setDecorFitsSystemWindows(this, true)
            WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = true
            statusBarColor = Color.TRANSPARENT
        }
        // keep the font scale fixed at 1 regardless of the system font size
        resources.configuration.apply {
            fontScale = 1f
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            // Because fontScale is now 1, scaledDensity equals density, so sp units render like
            // dp; for example, a density of 2.75 gives a scaledDensity of 2.75.
            metrics.scaledDensity = metrics.density * fontScale
            resources.updateConfiguration(this, metrics)
        }
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, NavigationInsetsListener.INSTANCE)
        ActivityAgent.onTrace("com.quasavex.assistant.friend.react.PicoRNActivity", "onCreate", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.quasavex.assistant.friend.react.PicoRNActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.quasavex.assistant.friend.react.PicoRNActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.quasavex.assistant.friend.react.PicoRNActivity", "onStart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.quasavex.assistant.friend.react.PicoRNActivity", "onResume", true)
        super.onResume()
        Logger.d(TAG, "onResume routeName:$routeName")
        // The call is skipped when no React context exists yet, so a resume before the context is
        // ready sends no visible event.
        reactContext?.run {
            sendComponentVisibleEvent(true, componentId)
        }
        ActivityAgent.onTrace("com.quasavex.assistant.friend.react.PicoRNActivity", "onResume", false)
    }

    override fun onPause() {
        super.onPause()
        reactContext?.run {
            sendComponentVisibleEvent(false, componentId)
        }
        // Release and the steps after it run only when the activity is finishing, not on an
        // ordinary pause.
        if (isFinishing) {
            if (!released) {
                released = true
                Logger.i(TAG, "release")
                friendDelegate.onDestroy()
            }
            // contains accepts a null enterFrom and returns false for it, so activities opened
            // without a push origin notify no one.
            if (arrayOf("remote_push", "local_push").contains(enterFrom) && routeName == "MessageList") {
                // a message list opened from a push is closing: notify the activities listening for it
                ActivityStack.getActivityStack().forEach { activity ->
                    (activity as? FriendListener)?.onChanged()
                }
            }
            if (containerOption.noAnimation) {
                // Zero enter and exit animations make the close instant; the call is made here
                // because the transition is chosen while finishing.
                overridePendingTransition(0, 0)
            }
        }
        Logger.d(TAG, "onPause routeName:$routeName")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "onDestroy:$this  routeName:$routeName")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.i(TAG, "onNewIntent intent:$componentId routeName:$routeName")
    }

    /**
     * Delegate whose launch options hand the activity's intent extras to the React component.
     */
    class FriendActivityDelegate(activity: ReactActivity, mainComponentName: String?) :
        ReactActivityDelegate(activity, mainComponentName) {

        /** Public here so the activity can release the React view as soon as it finishes. */
        public override fun onDestroy() = super.onDestroy()

        /**
         * Launch options hold the component id followed by every entry of "rn_route_params".
         * Because putAll runs second, a KEY_COMPONENT_ID inside the route bundle would replace the
         * top-level one.
         */
        override fun getLaunchOptions() =
            Bundle().also { launchOptions ->
                launchOptions.putString(PicoRNFragment.KEY_COMPONENT_ID, plainActivity.intent.getStringExtra(PicoRNFragment.KEY_COMPONENT_ID))
                // A missing route bundle is skipped, leaving only the component id.
                plainActivity.intent.getBundleExtra("rn_route_params")?.let { launchOptions.putAll(it) }
            }
    }

    /**
     * Parcelable options carried in the intent under NAME, with each flag defaulting to false. Of
     * the three, only noAnimation and translucent are read in this class.
     */
    @Parcelize
    data class ContainerOption(
        val clearTop: Boolean = false,
        val noAnimation: Boolean = false,
        val translucent: Boolean = false,
    ) : Parcelable {

        companion object {

            const val NAME = "container_option"
        }
    }

    companion object {

        private const val TAG = "PicoRNActivity"

        const val DEFAULT_FLAGS = 0
    }
}
