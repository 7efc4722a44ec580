/*
 * Base for bridge modules that receive lifecycle callbacks; every hook is an empty default, so
 * subclasses override only the events they need.
 */
package com.bytedance.sdk.bridge

abstract class AbsBridgeLifeCycleModule {
    open fun onActive() {}
    open fun onUnActive() {}
    open fun onStart() {}
    open fun onStop() {}
    open fun onAny() {}
    open fun onResume(){}
    open fun onPause(){}
    open fun onDestroy(){}
    open fun onUnRegistered(){}
    open fun onRegistered(){}
}
