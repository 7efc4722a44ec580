/*
 * A React Native bridge module that gives JavaScript navigation actions: it closes the active RN
 * container, opens a schema through the URI service, starts a new RN activity with route params
 * and reports the navigation bar height. Each call settles the JS promise. close, open and
 * testRoute move to the main thread before they touch activities. getNavigationBarHeight reads the
 * top activity on the thread that calls it. The module registers itself as a lifecycle listener
 * when it is built and unregisters in onHostDestroy. The shared navHeight value starts at 0 and is
 * never written in this module.
 */
package com.quasavex.assistant.friend.module

import android.app.Activity
import android.content.Intent
import app.runnables.MainThreadUtils
import app.support.react.utils.resolveError
import app.support.react.utils.resolveSuccess
import app.anim.CashierUtils
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.turbomodule.core.interfaces.TurboModule
import com.quasavex.assistant.friend.react.PicoRNActivity

class RNNavigationModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), LifecycleEventListener, TurboModule {

    /**
     * This registration pairs with the removal in onHostDestroy; without it the module never
     * receives host pause, resume or destroy callbacks.
     */
    init {
        // 添加生命周期监听, 监听自身是否去除引用
        reactContext.addLifecycleEventListener(this)
    }

    override fun getName(): String {
        // JavaScript looks the module up under this name, so the JS side must use the same string.
        return "RNNavigationModule"
    }

    /**
     * 关闭RN容器
     * @param animated 是否有转场动画
     * @param promise
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun close(animated: Boolean, promise: Promise) {
        Logger.i(TAG, "rn page close animated:$animated")
        // Finishing an activity has to happen on the UI thread, so the lookup, finish and resolve
        // all run in the posted block; the promise resolves true whether or not an active RN
        // activity was found, and animated is only logged.
        MainThreadUtils.runOnMainThread {
            val activity: Activity? = ActivityUtils.getActivePicoRNActivity("rn close.")
            activity?.finish()
            resolveSuccess(promise, true)
        }
    }

    /**
     * Each key maps to an identical string value, so JS can use these event and key names as
     * constants instead of repeating literals.
     */
    override fun getConstants(): Map<String, Any> {
        val constants: MutableMap<String, Any> = HashMap()
        constants[EVENT_PAGE_LIFECYCLE_STATE_CHANGE] = EVENT_PAGE_LIFECYCLE_STATE_CHANGE
        constants["ON_COMPONENT_APPEAR"] = "ON_COMPONENT_APPEAR"
        constants["ON_COMPONENT_DISAPPEAR"] = "ON_COMPONENT_DISAPPEAR"
        constants["KEY_COMPONENT_ID"] = "KEY_COMPONENT_ID"
        constants["KEY_COMPONENT_VISIBLE"] = "KEY_COMPONENT_VISIBLE"
        return constants
    }

    /**
     * 获取设备上导航栏的高度
     * @param insetNavHeight 是否需要插入RN容器的导航栏高度
     * @param promise 返回导航栏的高度
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun getNavigationBarHeight(insetNavHeight: Boolean, promise: Promise) {
        // Unlike the other navigation calls, this lookup is not posted to the main thread and runs
        // on the bridge call thread.
        val topActivity: Activity? = CashierUtils.getTopActivity()
        topActivity?.run {
            // When insetNavHeight is true, the stored navHeight is returned unchanged, which is 0
            // until something assigns it; otherwise the height comes from
            // getNavigationBarHeightIfRoom for this activity.
            if (insetNavHeight) {
                Logger.i(TAG, "getNavigationBarHeight:insetNavHeight:$navHeight")
                resolveSuccess(promise, navHeight)
            } else {
                val navigationBarHeight = getNavigationBarHeightIfRoom(this)
                Logger.i(TAG, "getNavigationBarHeight:$navigationBarHeight insetNavHeight:$navHeight")
                resolveSuccess(promise, navigationBarHeight)
            }
        } ?: run {
            // With no top activity the promise rejects with code -1.
            Logger.w(TAG, "getNavigationBarHeight topActivity is null.")
            resolveError(promise, -1, "topActivity is null.")
        }
    }

    /**
     * 隐藏tabbar
     * @param promise
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun hiddenTabBar(promise: Promise) {
        // Resolves at once with an empty string; nothing in this method changes tab bar state.
        resolveSuccess(promise, "")
    }

    /**
     * Removing the listener balances the registration in init; after this the module gets no more
     * callbacks from this host.
     */
    override fun onHostDestroy() {
        Logger.i(TAG, "onHostDestroy:$this")
        // 注销生命周期监听, 避免引用不能回收
        reactApplicationContext.removeLifecycleEventListener(this)
    }

    override fun onHostPause() {
        Logger.i(TAG, "onHostPause:$this")
    }

    override fun onHostResume() {
        Logger.i(TAG, "onHostResume:$this")
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun open(schema: String, exParams: ReadableMap?, promise: Promise) {
        Logger.i(TAG, "open schema:$schema exParams:${exParams?.toHashMap()}")
        MainThreadUtils.runOnMainThread {
            // Schema handling receives an activity, so it runs inside the main-thread block.
            val service = ServiceManager.getService(IUriService::class.java)
            val topActivity = CashierUtils.getTopActivity()
            // run yields the Boolean from handleSchema; a null top activity makes the elvis supply
            // false, so a missing activity and a refused schema both reject with -1 and carry
            // false.
            val result = topActivity?.run {
                service.handleSchema(this, schema)
            } ?: kotlin.run {
                false
            }
            if (result) {
                resolveSuccess(promise, result)
            } else {
                resolveError(promise, -1, "failed", result)
            }
        }
    }

    /**
     * 展示tabbar
     * @param promise
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun showTabBar(promise: Promise) {
        resolveSuccess(promise, "")
    }

    /**
     * 路由跳转
     * @param routeName 路由名称
     * @param exParams 扩展参数
     * @param promise 返回跳转是否成功
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun testRoute(routeName: String, exParams: ReadableMap?, promise: Promise) {
        // routeName is only logged; the intent always targets PicoRNActivity.
        Logger.i(TAG, "testRoute routeName:$routeName exParams:${exParams?.toHashMap()}")
        MainThreadUtils.runOnMainThread {
            val topActivity: Activity? = CashierUtils.getTopActivity()
            if (topActivity == null) {
                resolveError(promise, -1, "failed", false)
            } else {
                val intent = Intent(topActivity, PicoRNActivity::class.java)
                // exParams is converted to a Bundle under the key rn_route_params; when it is null
                // the intent carries no extras.
                exParams?.run {
                    intent.putExtra("rn_route_params", Arguments.toBundle(exParams))
                }
                topActivity.startActivity(intent)
                resolveSuccess(promise, true)
            }
        }
    }

    companion object {
        private const val TAG = "RNNavigationModule"
        private const val EVENT_PAGE_LIFECYCLE_STATE_CHANGE = "EVENT_PAGE_LIFECYCLE_STATE_CHANGE"

        /**
         * Volatile makes a write from any thread visible to the read in getNavigationBarHeight;
         * JvmField exposes it to Java as a plain static field.
         */
        @Volatile
        @JvmField
        var navHeight: Int = 0
    }

    /**
     * These methods exist so that JS event-emitter subscribe and unsubscribe calls on this module
     * find a method; they track no listeners.
     */
    @ReactMethod
    fun addListener(eventName: String?) {
        // 空实现，供 RN 事件订阅使用
    }

    @ReactMethod
    fun removeListeners(count: Int?) {
        // 空实现，供 RN 取消事件订阅使用
    }
}
