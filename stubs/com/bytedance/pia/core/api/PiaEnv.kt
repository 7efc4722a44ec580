// Stand-in for the PIA SDK's environment: keeps what the app hands in (context, settings, factories, the lazy init task) for the SDK's pages;
package com.bytedance.pia.core.api

import android.content.Context
import com.bytedance.pia.core.api.network.IPiaRetrofit
import com.bytedance.pia.core.api.utils.IFactory

object PiaEnv {
    private var applicationContext: Context? = null
    private var settingsProvider: IPiaSettingsProvider? = null
    private var workerUserAgentFactory: IFactory<*>? = null
    private var retrofitFactory: (() -> IPiaRetrofit)? = null
    private val metricObservers = mutableListOf<IFactory<*>>()
    private var lazyInitializeTask: Runnable? = null

    @JvmStatic
    fun setApplicationContext(context: Context?) {
        applicationContext = context
    }

    @JvmStatic
    fun getApplicationContext(): Context? = applicationContext

    @JvmStatic
    fun setSettingsProvider(provider: IPiaSettingsProvider) {
        settingsProvider = provider
    }

    @JvmStatic
    fun setWorkerUserAgentFactory(factory: IFactory<*>) {
        workerUserAgentFactory = factory
    }

    @JvmStatic
    fun setRetrofitFactory(factory: () -> IPiaRetrofit) {
        retrofitFactory = factory
    }

    @JvmStatic
    fun registerPiaMetricObserver(factory: IFactory<*>) {
        metricObservers.add(factory)
    }

    @JvmStatic
    fun setLazyInitializeTask(task: Runnable) {
        lazyInitializeTask = task
    }
}
